/*
 * Robolectric tests of the firmware recovery page against the fake feeder, update server and
 * upload socket that Hosts provides. They check which image type the page picks from the feeder's
 * startup mode or checksum, that a download is ignored before the feeder has answered, and the
 * full path from download to upload. Each test sets the served files and the feeder's state before
 * the page is built, because the page reads that state while it opens.
 */
package it.obridex.rojwifeeder.ui.software.recovery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.crypto.Md5Hasher;

import feeder.core.firmware.FirmwareType;

import it.obridex.rojwifeeder.Hosts;
import it.obridex.rojwifeeder.R;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirmwareRecoveryActivityTest extends Hosts {
    /**
     * Runs before every test, so every expected file name below carries 1_2; a test needing
     * another version must set it after this.
     */
    @Before
    public void olderVersion() {
        feeder.version = "N.1.2";
    }

    @Test
    public void aFeederInRecoveryGetsTheNormalImageOfItsVersion() throws Exception {
        byte[] image = put("N_PCSW1_N_1_2.bin", 10000);
        // Set before open(), since the page reads the startup mode while it opens; with Recovery
        // it picks the normal image, not a recovery one.
        feeder.startupMode = "Recovery";
        FirmwareRecoveryActivity page = open();
        assertEquals(FirmwareType.normal, page.mode);

        networkAvailable(page);
        waitFor(() -> page.downloadButton.isEnabled());
        page.downloadButton.performClick();
        // firmwareData turns non-null once the download has arrived; the request log then shows
        // which file the page asked the update server for.
        waitFor(() -> page.firmwareData != null);
        assertTrue(updates.requests.contains("/firmware/WIFEEDER/N_PCSW1_N_1_2.bin"));
        assertEquals(View.GONE, page.downloadButton.getVisibility());

        networkAvailable(page);
        waitFor(() -> page.uploadButton.isEnabled());
        // The close count is taken before the click, so the wait below detects the close of this
        // upload and not of an earlier one.
        int uploads = upload.closes;
        page.uploadButton.performClick();
        // The page first makes the feeder's last __SL_P_U92 value websocket and opens its device
        // connection; the looper is then advanced 1.5 s so delayed main-thread work runs.
        waitFor(() -> "websocket".equals(feeder.last("__SL_P_U92")) && page.deviceConnection.connected);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The upload is over when the socket has closed once more and the message is shown; the
        // received bytes must equal the served image exactly.
        waitFor(() -> upload.closes > uploads && page.messageTextView.getVisibility() == View.VISIBLE);
        assertEquals("normal", upload.name);
        assertArrayEquals(image, upload.received);
        assertEquals(100, page.progressBar.getProgress());
        assertEquals(page.getString(R.string.update_pcs_completed) + "\n" + page.getString(R.string.update_end), page.messageTextView.getText().toString());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void downloadBeforeTheFeedersInfoDoesNothing() throws Exception {
        feeder.stopAnswering();
        // Built directly rather than with open(), because open() waits for a mode and version from
        // a feeder that is not answering.
        FirmwareRecoveryActivity page = Robolectric.buildActivity(FirmwareRecoveryActivity.class).setup().get();
        networkAvailable(page);
        waitFor(() -> page.downloadButton.isEnabled());
        page.downloadButton.performClick();
        // Runs the queued main-thread work before the check, so anything the click scheduled has
        // had its turn.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.firmwareData);
    }

    @Test
    public void theChecksumOfANormalFeederDecides() throws Exception {
        put("R_PCSW1_R_1_2.bin", 4096);
        feeder.checksum = "CRC_KO";
        FirmwareRecoveryActivity bad = open();
        assertEquals(FirmwareType.recovery, bad.mode);
        networkAvailable(bad);
        waitFor(() -> bad.downloadButton.isEnabled());
        bad.downloadButton.performClick();
        waitFor(() -> bad.firmwareData != null);
        assertTrue(updates.requests.contains("/firmware/WIFEEDER/R_PCSW1_R_1_2.bin"));

        // The checksum is changed before the second page is built, since the page reads it while
        // opening; with CRC_OK that page finishes by itself.
        feeder.checksum = "CRC_OK";
        FirmwareRecoveryActivity good = Robolectric.buildActivity(FirmwareRecoveryActivity.class).setup().get();
        waitFor(good::isFinishing);
    }

    /**
     * Serves a random image and its .md5 (Md5Hasher's hex text as UTF-8) and returns the image for
     * comparison; seeding Random with the size makes put(name, 10000) give the same 10000 bytes on
     * every run.
     */
    private static byte[] put(String name, int size) throws Exception {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        updates.put("firmware/WIFEEDER/" + name, data);
        updates.put("firmware/WIFEEDER/" + name + ".md5", new Md5Hasher().toMd5Hex(data).getBytes(StandardCharsets.UTF_8));
        return data;
    }

    /** Opens the page from its launcher entry; it reads the startup mode, the checksum and the version. */
    private static FirmwareRecoveryActivity open() throws InterruptedException {
        // Advances the main looper 800 ms so the page's startup work runs, then waits until both
        // the mode and the device's software version are known.
        FirmwareRecoveryActivity page = Robolectric.buildActivity(FirmwareRecoveryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        waitFor(() -> page.mode != null && page.deviceConnection.getSwVersion() != null);
        return page;
    }
}
