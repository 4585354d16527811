/*
 * Runs UpdateClient against a local update server that serves files from a temporary folder. A
 * download with a matching .md5 companion is returned. A file without a checksum or a missing file
 * is expected to give notFound, and an unreachable server networkConnection. Results are posted
 * through a main-looper Handler, so the helper idles that looper until one arrives.
 */
package feeder.sdk.update.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import app.crypto.Md5Hasher;

import it.obridex.rojwifeeder.application.updates.UpdateServerService;
import it.obridex.rojwifeeder.hosts.UpdateServerHost;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class UpdateClientTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private UpdateServerHost server;
    private UpdateClient client;

    @Before
    public void start() throws Exception {
        server = new UpdateServerHost(folder.getRoot());
        server.start();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(server.url() + "fw/").client(new OkHttpClient()).build();
        client = new UpdateClient(retrofit.create(UpdateServerService.class), new Handler(Looper.getMainLooper()), new Md5Hasher(), "WIFEEDER");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theMd5DecidesWhetherADownloadIsKept() throws Exception {
        byte[] image = "firmware image".getBytes(StandardCharsets.UTF_8);
        String md5 = new Md5Hasher().toMd5Hex(image);
        server.put("fw/good.bin", image);
        // The checksum is written upper-case, followed by the file name and a newline, and is
        // still expected to match.
        server.put("fw/good.bin.md5", (md5.toUpperCase() + "  good.bin\n").getBytes(StandardCharsets.UTF_8));
        server.put("fw/bare.bin", image);

        DownloadStatus good = download("good.bin");
        assertNull(good.error);
        assertArrayEquals(image, good.payload.data);
        assertEquals(DownloadStatus.DownloadError.notFound, download("bare.bin").error);
        assertEquals(DownloadStatus.DownloadError.notFound, download("none.bin").error);

        // With the server stopped the request fails at the connection, which is expected to be
        // reported as networkConnection rather than notFound.
        server.stop();
        assertEquals(DownloadStatus.DownloadError.networkConnection, download("good.bin").error);
        server.start();
    }

    private DownloadStatus download(String name) throws InterruptedException {
        AtomicReference<DownloadStatus> result = new AtomicReference<>();
        client.download(name, result::set);
        // Waits up to 60 s, running posted results between sleeps. On time-out it returns null,
        // which makes the callers' field reads fail.
        long end = System.currentTimeMillis() + 60000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
