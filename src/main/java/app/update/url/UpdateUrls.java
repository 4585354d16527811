/*
 * Gives version-page, file and .md5 checksum URLs for one update source.
 */
package app.update.url;

import java.net.URL;

public interface UpdateUrls {
    URL versionUrl();
    URL fileUrl(String name);
    URL md5Url(String name);
}
