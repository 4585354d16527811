/*
 * Resolves a path relative to the directory of a base URL.
 */
package app.update.url;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtils {

    public static URL resolveRelative(URL base, String subUrl) {
        URL abs;

        String path = base.getPath();
        // For base path "/fw/index.html", dir is "/fw", so "/x/version.html" becomes
        // "/fw/x/version.html".
        String dir = path.substring(0, path.lastIndexOf("/"));

        try {
            abs = new URL(base, dir + subUrl);
        } catch (MalformedURLException e) {
            throw new RuntimeException("Malformed URL");
        }
        return abs;
    }
}
