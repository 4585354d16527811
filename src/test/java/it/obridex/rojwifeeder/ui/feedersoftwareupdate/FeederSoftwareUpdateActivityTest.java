/*
 * Tests the page that uploads a stored firmware image to feeder nodes over a websocket host. Each
 * test sets the simulated feeder's nodes and PrefsStore contents, then opens the page from the
 * config page. open advances the looper until the scan lists the expected rows. The user's choice
 * is made with each row's switch and confirmed through the refresh menu item and a dialog. The
 * test then reads what the upload host recorded: bytes per node and the command order. The three
 * cases cover a two-node upload ending in a reset, a feeder with no stored image, and an upload
 * host that cannot be reached.
 */
package it.obridex.rojwifeeder.ui.feedersoftwareupdate;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import app.settings.prefs.PrefsStore;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import it.obridex.rojwifeeder.Hosts;
import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.config.ConfigPageActivity;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeederSoftwareUpdateActivityTest extends Hosts {
    @Test
    public void uploadsStoredFirmwareToEachChosenNode() throws Exception {
        // An optical luna on node 1 and a mechanical chrono on node 2, both at 1.2.3.
        feeder.nodes[0] = "L1.2.312";
        feeder.nodes[1] = "C1.2.321";
        // A stored Chrono/Luna X3 image of two 41400-byte chunks after its header line, ending in bytes that are no UTF-8.
        ByteArrayOutputStream records = new ByteArrayOutputStream();
        // Records carry 16 data bytes each, with addresses stepping by 16 from 0000 in four hex
        // digits.
        for (int i = 0; i < 1100; i++) {
            records.write(String.format("S113%04X000102030405060708090A0B0C0D0E0F00\r\n", i * 16).getBytes(US_ASCII));
        }
        // The node bytes are compared exactly, so any text decoding and re-encoding of the stored
        // image would break the assertions.
        records.write(new byte[] {(byte) 0xB0, (byte) 0xFF});
        byte[] body = records.toByteArray();
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // Only the header line precedes the body; the upload host is expected to receive body
        // alone, without that header.
        stored.write("S00F000046774665656465722E6D6F74F0\r\n".getBytes(US_ASCII));
        stored.write(body);
        PrefsStore store = new PrefsStore(RuntimeEnvironment.getApplication());
        store.putString("CHR-LUN_X3-Version", "1.2-pkg-7");
        store.putBytes("CHR-LUN_X3-Firmware", stored.toByteArray());

        FeederSoftwareUpdateActivity page = open(2);
        // The scan is expected to post exactly these values to the feeder.
        assertEquals("off", feeder.last("__SL_P_U98"));
        assertEquals("0x002B_0x0013", feeder.last("__SL_P_U84"));
        View first = page.feederlistView.getChildAt(0);
        View second = page.feederlistView.getChildAt(1);
        assertEquals("node 1", text(first, R.id.node));
        assertEquals("Chrono/Luna X3-OPT", text(first, R.id.feeder));
        assertEquals("1.2.3", text(first, R.id.installed_version));
        assertEquals("node 2", text(second, R.id.node));
        assertEquals("Chrono/Luna X3-MEC", text(second, R.id.feeder));
        assertEquals("1.27", ((Spinner) first.findViewById(R.id.available_firmwares)).getSelectedItem());
        assertEquals("1.27", ((Spinner) second.findViewById(R.id.available_firmwares)).getSelectedItem());

        // With no switch on, the refresh item shows the empty-list dialog instead of starting an
        // upload.
        shadowOf(page).clickMenuItem(R.id.download_firmware_refresh);
        assertEquals(page.getString(R.string.feeder_list_to_update_empty_title), title(ShadowDialog.getLatestDialog()));

        ((Switch) first.findViewById(R.id.on_off_switch)).setChecked(true);
        ((Switch) second.findViewById(R.id.on_off_switch)).setChecked(true);
        shadowOf(page).clickMenuItem(R.id.download_firmware_refresh);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Once the page has posted the websocket value, 1.5 s of looper time lets the upload run
        // until the reset dialog appears.
        waitFor(() -> "websocket".equals(feeder.last("__SL_P_U92")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        String reset = page.getString(R.string.upload_firmware_reset_wifeeder_title);
        waitFor(() -> reset.equals(title(ShadowDialog.getLatestDialog())));

        // The key set is copied into a list, so the nodes must be uploaded in the order 1 then 2.
        assertEquals(Arrays.asList(1, 2), new ArrayList<>(upload.nodes.keySet()));
        assertArrayEquals(body, upload.nodes.get(1));
        assertArrayEquals(body, upload.nodes.get(2));
        // indexOf finds the first "EndUploadX3", so node 1 has finished before node 2 is
        // addressed.
        assertTrue(upload.commands.indexOf("Node 2") > upload.commands.indexOf("EndUploadX3"));
        assertEquals(100, page.uploadDialog.builder.progress);

        // Reset: the feeder restarts and drops the socket, which is told on the page too.
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        String finished = page.getString(R.string.feeder_list_to_update_finish_title);
        waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> finished.equals(title(d))).count() == 2);
        assertEquals("Reset", upload.commands.get(upload.commands.size() - 1));
    }

    @Test
    public void aFeederWithoutDownloadedFirmwareIsNotUploaded() throws Exception {
        // Nothing is stored, so the switched-on row still leaves the list to update empty.
        FeederSoftwareUpdateActivity page = open(1);
        ((Switch) page.feederlistView.getChildAt(0).findViewById(R.id.on_off_switch)).setChecked(true);
        shadowOf(page).clickMenuItem(R.id.download_firmware_refresh);
        assertEquals(page.getString(R.string.feeder_list_to_update_empty_title), title(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void noUploadConnectionIsNoSuccess() throws Exception {
        // Only a Firmware key is written, with no Version key.
        new PrefsStore(RuntimeEnvironment.getApplication()).putBytes("XD_X3_PLUS-Firmware", "S0030000FC\r\n".getBytes(US_ASCII));
        // The page is built while the URL points at port 1 on loopback, where no listener is
        // expected; the property is restored right after so later tests reach the upload host.
        System.setProperty("rojwifeeder.upload.url", "ws://127.0.0.1:1");
        FeederSoftwareUpdateActivity page = open(1);
        System.setProperty("rojwifeeder.upload.url", upload.url());
        ((Switch) page.feederlistView.getChildAt(0).findViewById(R.id.on_off_switch)).setChecked(true);
        shadowOf(page).clickMenuItem(R.id.download_firmware_refresh);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Waits until the upload dialog exists and another dialog has replaced it as the latest.
        waitFor(() -> page.uploadDialog != null && ShadowDialog.getLatestDialog() != page.uploadDialog);
        assertEquals(page.getString(R.string.dialog_update_websocket_title), title(ShadowDialog.getLatestDialog()));
        assertFalse(page.uploadDialog.isShowing());
    }

    /** Opens the page from the config page and lets the scan list the feeders. */
    private static FeederSoftwareUpdateActivity open(int rows) throws InterruptedException {
        ConfigPageActivity config = Robolectric.buildActivity(ConfigPageActivity.class).setup().get();
        config.findViewById(R.id.settings_software_firmware_update_item).performClick();
        Intent intent = shadowOf(config).getNextStartedActivity();
        FeederSoftwareUpdateActivity page = Robolectric.buildActivity(FeederSoftwareUpdateActivity.class, intent).setup().get();
        // The scan: CAN off, the type registers 100 ms later, the scan pages 5 s later.
        for (int i = 0; i < 60 && page.feederlistView.getChildCount() < rows; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        waitFor(() -> page.feederlistView.getChildCount() == rows);
        return page;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
