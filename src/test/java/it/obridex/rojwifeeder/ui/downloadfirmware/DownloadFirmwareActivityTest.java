/*
 * Drives the download-firmware page under Robolectric against a fake update host that serves a
 * version page, a .mot image and its md5 for each folder. Before every test the feeder stops
 * answering. The one test opens the page through the home page menu and refreshes the built-in
 * row, then downloads it and checks what PrefsStore holds. It reopens the page to see the stored
 * version, then adds an unknown custom name and a known one. It downloads the custom image and
 * deletes it by swiping. Each step waits through the inherited waitFor or by idling the main
 * looper.
 */
package it.obridex.rojwifeeder.ui.downloadfirmware;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.prefs.PrefsStore;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import it.obridex.rojwifeeder.Hosts;
import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.home.HomePageActivity;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadFirmwareActivityTest extends Hosts {
    /**
     * Path prefix on the update host; each folder name under it is also the prefix of the
     * PrefsStore keys the page writes, such as CHR-LUN_X3-Version.
     */
    private static final String BASE = "firmware/WIFEEDER/FEEDER/";
    /**
     * Images are S-record text; the test later compares the stored bytes exactly against these
     * arrays.
     */
    private static final byte[] CHRONO = "S00F000046774665656465722E6D6F74F0\r\nS1130000000102030405060708090A0B0C0D0E0F64\r\nS9030000FC\r\n".getBytes(US_ASCII);
    private static final byte[] ABC = "S0030000FC\r\nS107000041424364C5\r\nS9030000FC\r\n".getBytes(US_ASCII);

    @BeforeClass
    public static void serveFirmware() throws Exception {
        serve("CHR-LUN_X3", "1.2-pkg-7", CHRONO);
        serve("CUST_ABC", "2.0-abc-1", ABC);
    }

    /** The phone is not on the feeder's network: the feeder does not answer. */
    @Before
    public void feederAway() {
        feeder.stopAnswering();
    }

    /** A version page naming the version, and its image with the image's md5. */
    private static void serve(String folder, String version, byte[] image) throws Exception {
        updates.put(BASE + folder + "/version.html", ("<html><body><span id=\"FEEDER\">" + version + "</span></body></html>").getBytes(US_ASCII));
        String name = version.replace("-", "_") + ".mot";
        updates.put(BASE + folder + "/" + name, image);
        // The digest is printed as 32 lowercase hex digits plus a newline; BigInteger with signum
        // 1 keeps the value non-negative, and %032x restores leading zeros the number would drop.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(image);
        updates.put(BASE + folder + "/" + name + ".md5", (String.format("%032x", new BigInteger(1, md5)) + "\n").getBytes(US_ASCII));
    }

    @Test
    public void refreshDownloadAddAndDeleteFirmware() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Runs main-looper tasks due within two seconds so the home page has finished starting
        // before its menu is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(home).clickMenuItem(R.id.home_download_firmware);
        // The same intent builds both download pages, so each starts as the menu would start it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        DownloadFirmwareActivity page = Robolectric.buildActivity(DownloadFirmwareActivity.class, intent).setup().get();
        // Three rows exist before any custom firmware is added; row 0 is the Chrono/Luna entry.
        assertEquals(3, page.feederlistView.getChildCount());
        assertEquals("Chrono/Luna X3", text(page, 0, R.id.item_feeder_type));
        assertEquals(page.getString(R.string.download_firmware_no_version_stored), text(page, 0, R.id.item_stored_version));

        shadowOf(page).clickMenuItem(R.id.download_firmware_refresh);
        // The download button only appears once the refresh has fetched the available version.
        waitFor(() -> button(page, 0).getVisibility() == View.VISIBLE);
        assertTrue(text(page, 0, R.id.item_available_version).endsWith("\n1.2-pkg-7"));

        button(page, 0).performClick();
        waitFor(() -> text(page, 0, R.id.item_stored_version).equals("Stored:1.2-pkg-7"));
        assertEquals(View.GONE, button(page, 0).getVisibility());
        // The page keeps each image under "<folder>-Version" and "<folder>-Firmware".
        PrefsStore store = new PrefsStore(page);
        assertEquals("1.2-pkg-7", store.getString("CHR-LUN_X3-Version"));
        assertArrayEquals(CHRONO, store.getBytes("CHR-LUN_X3-Firmware"));

        // A fresh activity shows the stored version, proving it is read back from PrefsStore and
        // not kept in the first page.
        DownloadFirmwareActivity again = Robolectric.buildActivity(DownloadFirmwareActivity.class, intent).setup().get();
        assertEquals("Stored:1.2-pkg-7", text(again, 0, R.id.item_stored_version));

        // No CUST_XYZ folder is served, so the add fails; the wait looks for a MaterialDialog
        // other than the name dialog, and the row count stays at three.
        MaterialDialog input = addCustom(again, "XYZ");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog() != input);
        assertEquals(again.getString(R.string.download_firmware_dialog_firmware_not_found_title), latest().builder.title.toString());
        assertEquals(3, again.feederlistView.getChildCount());

        // "ABC" is served under CUST_ABC, so a fourth row appears and the name is kept under
        // "custom-firmware".
        addCustom(again, "ABC");
        waitFor(() -> again.feederlistView.getChildCount() == 4);
        assertEquals("Custom: ABC", text(again, 3, R.id.item_feeder_type));
        assertEquals("ABC", store.getString("custom-firmware"));
        shadowOf(again).clickMenuItem(R.id.download_firmware_refresh);
        waitFor(() -> button(again, 3).getVisibility() == View.VISIBLE);
        button(again, 3).performClick();
        waitFor(() -> text(again, 3, R.id.item_stored_version).equals("Stored:2.0-abc-1"));
        assertArrayEquals(ABC, store.getBytes("CUST_ABC-Firmware"));

        // Settles pending main-looper work before the touch sequence starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        swipe(again.feederlistView, 3);
        MaterialDialog confirm = latest();
        assertEquals(again.getString(R.string.download_firmware_dialog_delete_firmware_title), confirm.builder.title.toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, again.feederlistView.getChildCount());
        // Deleting clears the custom name to an empty string but removes the CUST_ABC keys
        // outright, while the Chrono entry stays.
        assertEquals("", store.getString("custom-firmware"));
        assertNull(store.getString("CUST_ABC-Version"));
        assertNull(store.getBytes("CUST_ABC-Firmware"));
        assertEquals("1.2-pkg-7", store.getString("CHR-LUN_X3-Version"));
    }

    /** Menu "Add custom", types the name and confirms; returns the name dialog. */
    private static MaterialDialog addCustom(DownloadFirmwareActivity page, String name) {
        shadowOf(page).clickMenuItem(R.id.add_custom_firmware);
        MaterialDialog dialog = latest();
        dialog.input.setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }

    /** Drags the row sideways across most of the list and lets go. */
    private static void swipe(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        float end = list.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, end / 3, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, end, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, end, y, 0));
    }

    private static MaterialDialog latest() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * getChildAt counts attached views, so the row index matches the adapter position only while
     * every row is laid out and the list is unscrolled.
     */
    private static View button(DownloadFirmwareActivity page, int row) {
        return page.feederlistView.getChildAt(row).findViewById(R.id.item_download_firmware_button);
    }

    private static String text(DownloadFirmwareActivity page, int row, int id) {
        return ((TextView) page.feederlistView.getChildAt(row).findViewById(id)).getText().toString();
    }
}
