/*
 * One Robolectric test walks the whole update flow against Hosts' fake feeder and update server.
 * The home page detects the feeder's version, the onboarding pages lead to the update page, a
 * custom version search fails, the version check finds 1.3, the recovery download fails its MD5
 * check and is retried, and the normal image then the recovery image are uploaded in two parts.
 * The served files sit under a folder named for the installed version 1.2. The dialog helpers wait
 * for a dialog newer than the one seen before a click.
 */
package it.obridex.rojwifeeder.ui.software.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.crypto.Md5Hasher;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import it.obridex.rojwifeeder.Hosts;
import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.home.HomePageActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateActivityTest extends Hosts {
    @Test
    public void checksDownloadsAndUploadsBothImages() throws Exception {
        byte[] firmware = image(10000);
        byte[] recovery = image(8192);
        // version.html advertises 1.3 for WIFEEDER, newer than the installed 1.2, so both images
        // served below carry 1_3 in their names.
        updates.put("firmware/WIFEEDER/1.2/version.html", "<html><body><span id=\"WIFEEDER\">1.3</span></body></html>".getBytes(StandardCharsets.UTF_8));
        updates.put("firmware/WIFEEDER/1.2/N_PCSW1_N_1_3.bin", firmware);
        updates.put("firmware/WIFEEDER/1.2/N_PCSW1_N_1_3.bin.md5", md5(firmware));
        updates.put("firmware/WIFEEDER/1.2/R_PCSW1_R_1_3.bin", recovery);
        // The recovery .md5 holds the firmware's hash, not the recovery image's, which is what
        // makes the first recovery download fail below.
        updates.put("firmware/WIFEEDER/1.2/R_PCSW1_R_1_3.bin.md5", md5(firmware));
        feeder.version = "N.1.2";

        // The home page's feeder detection reads the installed version; the user then opens the onboarding.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // requestFeeder(null) starts detection; idling 800 ms and waiting for getSwVersion lets
        // the reply arrive before the onboarding is built.
        home.feederManager.requestFeeder(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        waitFor(() -> home.feederManager.getSwVersion() != null);
        OnboardFirmwareUpdateActivity onboard = Robolectric.buildActivity(OnboardFirmwareUpdateActivity.class).setup().get();
        // Four onboarding pages; the skip button hides on the last one (index 3), whose next
        // button starts the update page, and that Intent is used to build it.
        assertEquals(4, onboard.pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, onboard.skipButton.getVisibility());
        onboard.pager.setCurrentItem(3);
        assertEquals(View.GONE, onboard.skipButton.getVisibility());
        onboard.pager.findViewById(R.id.onboard_next).performClick();
        Intent next = shadowOf(onboard).getNextStartedActivity();
        FirmwareUpdateActivity page = Robolectric.buildActivity(FirmwareUpdateActivity.class, next).setup().get();
        // feeder.version N.1.2 is shown here as 1.2.
        assertEquals("PCS-W1 version 1.2", page.currentVersion.getText().toString());

        networkAvailable(page);
        waitFor(() -> page.checkUpdatesButton.isEnabled());

        // None of the files served above is for version XYZ, so the dialog after the positive
        // button must be the not-found one.
        page.checkCustomUpdatesButton.performClick();
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.input.setText("XYZ");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(page.getString(R.string.dialog_update_custom_not_found_title), nextDialogTitle(input));

        // The dialog on screen is remembered so nextDialogTitle waits for a newer one instead of
        // reading this one again.
        MaterialDialog shown = (MaterialDialog) ShadowDialog.getLatestDialog();
        page.checkUpdatesButton.performClick();
        assertEquals(page.getString(R.string.dialog_update_new_version), nextDialogTitle(shown));
        assertEquals(View.VISIBLE, page.updatePCSW1Button.getVisibility());

        // The recovery image's .md5 is wrong: the download is refused and can be tried again.
        shown = (MaterialDialog) ShadowDialog.getLatestDialog();
        page.updatePCSW1Button.performClick();
        assertEquals(page.getString(R.string.dialog_update_download_error_md5), nextDialogContent(shown));
        // After the MD5 failure the update button comes back, and only that makes the retry below
        // possible.
        waitFor(() -> page.updatePCSW1Button.getVisibility() == View.VISIBLE);
        // The correct checksum is served before the same button is clicked again.
        updates.put("firmware/WIFEEDER/1.2/R_PCSW1_R_1_3.bin.md5", md5(recovery));
        page.updatePCSW1Button.performClick();
        // currentUpdate set and the check button enabled again mark a finished download, confirmed
        // by the download-complete message.
        waitFor(() -> page.currentUpdate != null && page.checkUpdatesButton.isEnabled());
        assertTrue(page.messageView.getText().toString().startsWith(page.getString(R.string.update_download_complete)));
        page.onBackPressed();
        // Back does not finish the page at this point, while the recovery page does finish on back
        // after its upload.
        assertFalse(page.isFinishing());

        // Start update: the feeder is switched to upload mode, then the firmware image goes over the socket.
        page.checkUpdatesButton.performClick();
        // Same readiness as on the recovery page: the feeder's last __SL_P_U92 value is websocket
        // and the checker is connected; then 1.5 s of delayed main-thread work runs.
        waitFor(() -> "websocket".equals(feeder.last("__SL_P_U92")) && page.firmwareChecker.connected);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The first part ends on the update_end_first_part message, after which the normal image
        // must have arrived byte for byte.
        waitFor(() -> page.messageView.getText().toString().contains(page.getString(R.string.update_end_first_part)));
        assertEquals("normal", upload.name);
        assertArrayEquals(firmware, upload.received);
        assertEquals(100, page.progressBar.getProgress());

        // Second part: the feeder, still in upload mode, does not answer; the recovery image follows on a new socket.
        networkAvailable(page);
        waitFor(() -> page.checkUpdatesButton.isEnabled());
        feeder.stopAnswering();
        page.checkUpdatesButton.performClick();
        // Two closes means one socket per image; resumeAnswering comes only after this wait, so
        // the feeder stays silent through the whole second upload.
        waitFor(() -> upload.closes == 2 && page.messageView.getVisibility() == View.VISIBLE);
        feeder.resumeAnswering();
        assertEquals("recovery", upload.name);
        assertArrayEquals(recovery, upload.received);
        assertEquals(100, page.progressBar.getProgress());
        assertEquals(page.getString(R.string.update_pcs_completed) + "\n" + page.getString(R.string.update_end), page.messageView.getText().toString());
    }

    /**
     * Seeding Random with the size makes the firmware (10000 bytes) and recovery (8192 bytes)
     * images the same on every run.
     */
    private static byte[] image(int size) {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        return data;
    }

    /**
     * The .md5 file content: Md5Hasher's hex text for data, as UTF-8 bytes.
     */
    private static byte[] md5(byte[] data) {
        return new Md5Hasher().toMd5Hex(data).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Waits until a dialog other than previous is the latest shown, then returns its title;
     * passing the dialog seen before the click keeps the old one from being read.
     */
    private static String nextDialogTitle(MaterialDialog previous) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != previous);
        return title(ShadowDialog.getLatestDialog());
    }

    /**
     * Same wait as nextDialogTitle, but returns the new dialog's content text, where the MD5 error
     * appears.
     */
    private static String nextDialogContent(MaterialDialog previous) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != previous);
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).content.getText().toString();
    }
}
