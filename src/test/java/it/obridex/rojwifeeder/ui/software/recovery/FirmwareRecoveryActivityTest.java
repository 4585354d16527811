package it.obridex.rojwifeeder.ui.software.recovery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import app.crypto.Md5Hasher;

import feeder.core.firmware.FirmwareType;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.hosts.FeederHost;
import it.obridex.rojwifeeder.hosts.UpdateServerHost;
import it.obridex.rojwifeeder.hosts.UploadHost;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirmwareRecoveryActivityTest {
    private static FeederHost feeder;
    private static UpdateServerHost updates;
    private static UploadHost upload;

    @BeforeClass
    public static void startHosts() throws Exception {
        feeder = new FeederHost().start();
        updates = new UpdateServerHost(Files.createTempDirectory("updates").toFile());
        updates.start();
        upload = new UploadHost();
        upload.start();
        System.setProperty("rojwifeeder.device.url", feeder.getUrl());
        System.setProperty("rojwifeeder.update.url", updates.url() + "firmware/WIFEEDER/");
        System.setProperty("rojwifeeder.upload.url", upload.url());
        System.setProperty("rojwifeeder.internet.host", "127.0.0.1");
        System.setProperty("rojwifeeder.device.host", "127.0.0.1");
    }

    @AfterClass
    public static void stopHosts() {
        feeder.stop();
        updates.stop();
        upload.stop();
    }

    @Before
    public void resetFeeder() {
        feeder.reset();
        feeder.version = "N.1.2";
    }

    @Test
    public void aFeederInRecoveryGetsTheNormalImageOfItsVersion() throws Exception {
        byte[] image = put("N_PCSW1_N_1_2.bin", 10000);
        feeder.startupMode = "Recovery";
        FirmwareRecoveryActivity page = open();
        assertEquals(FirmwareType.normal, page.mode);

        networkAvailable(page);
        waitFor(() -> page.downloadButton.isEnabled());
        page.downloadButton.performClick();
        waitFor(() -> page.firmwareData != null);
        assertTrue(updates.requests.contains("/firmware/WIFEEDER/N_PCSW1_N_1_2.bin"));
        assertEquals(View.GONE, page.downloadButton.getVisibility());

        networkAvailable(page);
        waitFor(() -> page.uploadButton.isEnabled());
        int uploads = upload.closes;
        page.uploadButton.performClick();
        waitFor(() -> "websocket".equals(feeder.last("__SL_P_U92")) && page.deviceConnection.connected);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor(() -> upload.closes > uploads && page.messageTextView.getVisibility() == View.VISIBLE);
        assertEquals("normal", upload.name);
        assertArrayEquals(image, upload.received);
        assertEquals(100, page.progressBar.getProgress());
        assertEquals(page.getString(R.string.update_pcs_completed) + "\n" + page.getString(R.string.update_end), page.messageTextView.getText().toString());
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

        feeder.checksum = "CRC_OK";
        FirmwareRecoveryActivity good = Robolectric.buildActivity(FirmwareRecoveryActivity.class).setup().get();
        waitFor(good::isFinishing);
    }

    private static byte[] put(String name, int size) throws Exception {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        updates.put("firmware/WIFEEDER/" + name, data);
        updates.put("firmware/WIFEEDER/" + name + ".md5", new Md5Hasher().toMd5Hex(data).getBytes(StandardCharsets.UTF_8));
        return data;
    }

    /** Opens the page from its launcher entry; it reads the startup mode, the checksum and the version. */
    private static FirmwareRecoveryActivity open() throws InterruptedException {
        FirmwareRecoveryActivity page = Robolectric.buildActivity(FirmwareRecoveryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        waitFor(() -> page.mode != null && page.deviceConnection.getSwVersion() != null);
        return page;
    }

    /** The phone joins a network (the internet or the feeder's): the page's monitor is told. */
    private static void networkAvailable(FirmwareRecoveryActivity page) {
        ConnectivityManager manager = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(manager.getActiveNetwork());
        }
    }

    /** Runs the main looper until the hosts' answers make done true (60 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
