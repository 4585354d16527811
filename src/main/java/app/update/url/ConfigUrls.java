package app.update.url;

import app.pcs.model.FirmwareVersion;

import java.net.URL;

/**
 * Files are grouped under a folder named by config.version. The version is read on every
 * call, not at construction.
 */
public class ConfigUrls extends UrlUtils implements UpdateUrls {
    public FirmwareVersion config;
    public URL baseUrl;

    public ConfigUrls(URL baseUrl, FirmwareVersion config) {
        this.baseUrl = baseUrl;
        this.config = config;
    }

    @Override
    public URL versionUrl() {
        return resolveRelative(baseUrl, "/" + config.version + "/version.html");
    }

    @Override
    public URL fileUrl(String name) {
        return resolveRelative(baseUrl, "/" + config.version + "/" + name);
    }

    @Override
    public URL md5Url(String name) {
        return resolveRelative(baseUrl, "/" + config.version + "/" + name + ".md5");
    }
}
