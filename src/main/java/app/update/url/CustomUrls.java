/*
 * Builds update URLs inside a per-customer folder, "CUST_" followed by customerId, placed beside
 * the last path segment of baseUrl.
 */
package app.update.url;

import java.net.URL;

public class CustomUrls extends UrlUtils implements UpdateUrls {
    public URL baseUrl;
    public String customerId;

    public CustomUrls(URL baseUrl, String customerId) {
        this.baseUrl = baseUrl;
        this.customerId = customerId;
    }

    @Override
    public URL versionUrl() {
        // With base path "/fw/index.html" and customerId 7, the result path is
        // "/fw/CUST_7/version.html".
        return resolveRelative(baseUrl, new StringBuilder("/CUST_").append(customerId).append("/version.html").toString());
    }

    @Override
    public URL fileUrl(String name) {
        return resolveRelative(baseUrl, new StringBuilder("/CUST_").append(customerId).append("/").append(name).toString());
    }

    @Override
    public URL md5Url(String name) {
        return resolveRelative(baseUrl, new StringBuilder("/CUST_").append(customerId).append("/").append(name).append(".md5").toString());
    }
}
