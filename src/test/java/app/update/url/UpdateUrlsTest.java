/*
 * Checks that CustomUrls puts the version page and any file's .md5 under a CUST_ folder named by
 * its code, appended to the base URL.
 */
package app.update.url;

import static org.junit.Assert.assertEquals;

import java.net.URL;

import org.junit.Test;

public class UpdateUrlsTest {

    @Test
    public void customFilesLiveInTheirCustFolder() throws Exception {
        URL base = new URL("https://updates.example/firmware/WIFEEDER/");

        UpdateUrls custom = new CustomUrls(base, "ABC");
        assertEquals("https://updates.example/firmware/WIFEEDER/CUST_ABC/version.html", custom.versionUrl().toString());
        assertEquals("https://updates.example/firmware/WIFEEDER/CUST_ABC/x.bin.md5", custom.md5Url("x.bin").toString());
    }
}
