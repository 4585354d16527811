package app.update.url;

import static org.junit.Assert.assertEquals;

import app.pcs.model.Family;
import app.pcs.model.FirmwareVersion;

import java.net.URL;

import org.junit.Test;

public class UpdateUrlsTest {

    @Test
    public void filesLiveInTheFolderOfTheInstalledOrCustomVersion() throws Exception {
        URL base = new URL("https://updates.example/firmware/WIFEEDER/");

        UpdateUrls installed = new ConfigUrls(base, new FirmwareVersion("N.1.2"));
        assertEquals("https://updates.example/firmware/WIFEEDER/1.2/version.html", installed.versionUrl().toString());
        assertEquals("https://updates.example/firmware/WIFEEDER/1.2/N_PCSW1_N_1_3.bin", installed.fileUrl("N_PCSW1_N_1_3.bin").toString());
        assertEquals("https://updates.example/firmware/WIFEEDER/1.2/N_PCSW1_N_1_3.bin.md5", installed.md5Url("N_PCSW1_N_1_3.bin").toString());

        UpdateUrls custom = new CustomUrls(base, "ABC");
        assertEquals("https://updates.example/firmware/WIFEEDER/CUST_ABC/version.html", custom.versionUrl().toString());
        assertEquals("https://updates.example/firmware/WIFEEDER/CUST_ABC/x.bin.md5", custom.md5Url("x.bin").toString());

        URL feeders = new URL("https://files.example/firmware/WIFEEDER/FEEDER/");
        assertEquals("https://files.example/firmware/WIFEEDER/FEEDER/HD_X3_PP/1_2.mot",
                new ProductUrls(feeders, Family.hd, null).fileUrl("1_2.mot").toString());
        assertEquals("https://files.example/firmware/WIFEEDER/FEEDER/CUST_K7/version.html",
                new ProductUrls(feeders, Family.custom, "K7").versionUrl().toString());

        // Without the trailing slash the last segment is cut: the folder becomes its sibling.
        assertEquals("https://updates.example/firmware/1.2/version.html",
                new ConfigUrls(new URL("https://updates.example/firmware/WIFEEDER"), new FirmwareVersion("N.1.2")).versionUrl().toString());
    }
}
