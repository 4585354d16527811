/*
 * Builds update URLs whose folder depends on customId. When customId is null the folder is
 * Family.familyName(productInfo); otherwise it is Family.customKey(customId), so a custom id takes
 * precedence over the product family. All three methods make the same choice and place the folder
 * beside baseUrl's last path segment through resolveRelative.
 */
package app.update.url;

import app.pcs.model.Family;

import java.net.URL;

public class ProductUrls extends UrlUtils implements UpdateUrls {
    public Family productInfo;
    public String customId;
    public URL baseUrl;

    @Override
    public URL versionUrl() {
        return customId == null ?
                resolveRelative(baseUrl, new StringBuilder("/").append(Family.familyName(productInfo)).append("/version.html").toString()):
                resolveRelative(baseUrl, new StringBuilder("/").append(Family.customKey(customId)).append("/version.html").toString());
    }

    @Override
    public URL fileUrl(String name) {
        return customId == null ?
                resolveRelative(baseUrl, new StringBuilder("/").append(Family.familyName(productInfo)).append("/").append(name).toString()):
                resolveRelative(baseUrl, new StringBuilder("/").append(Family.customKey(customId)).append("/").append(name).toString());
    }

    @Override
    public URL md5Url(String name) {
        // The checksum file is the requested name with ".md5" appended, in the same folder.
        return customId == null ?
                resolveRelative(baseUrl, new StringBuilder("/").append(Family.familyName(productInfo)).append("/").append(name).append(".md5").toString()):
                resolveRelative(baseUrl, new StringBuilder("/").append(Family.customKey(customId)).append("/").append(name).append(".md5").toString());
    }

    /**
     * productInfo is read only when customId is null.
     */
    public ProductUrls(URL baseUrl, Family productInfo, String customId) {
        this.baseUrl = baseUrl;
        this.productInfo = productInfo;
        this.customId = customId;
    }
}
