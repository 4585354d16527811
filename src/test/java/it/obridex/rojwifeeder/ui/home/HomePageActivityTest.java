/*
 * Tests the home page against the simulated feeder: selecting the protocol and node makes the page
 * post detection requests. The feeder's register values then decide the feeder name shown in the
 * toolbar. detect steps the main looper request by request, clearing earlier posts of each key so
 * every wait sees a fresh one. Other tests check the recovery-mode startup dialog and that the
 * toolbar icons follow the CAN link and the loss of the feeder's answers.
 */
package it.obridex.rojwifeeder.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import app.pcs.model.AlarmType;
import app.pcs.model.LedState;
import app.pcs.model.PowerSwitch;

import com.afollestad.materialdialogs.MaterialDialog;

import it.obridex.rojwifeeder.Hosts;
import it.obridex.rojwifeeder.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest extends Hosts {

    @Test
    public void protocolAndNodeDetectTheFeeder() throws Exception {
        // With these register values detection is expected to name "Feeder XD X3 PLUS - OPT".
        feeder.registers.put("0x0013", 1);
        feeder.registers.put("0x002B", 5);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();

        detect(home);

        assertEquals("3", feeder.last("__SL_P_U03"));
        assertEquals("3", feeder.last("__SL_P_U04"));
        // The three read requests are compared as sets, so their order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("0_0x0016_2_ro", "1_0x0017_2_ro", "2_0x0018_2_ro")),
                new HashSet<>(feeder.received("__SL_P_U05")));
        assertEquals(" ", feeder.last("__SL_P_U91"));
        assertEquals("0x0013", feeder.last("__SL_P_U88"));
        assertEquals("0x002B", feeder.last("__SL_P_U87"));
        assertEquals("Feeder XD X3 PLUS - OPT", home.toolbar.getSubtitle().toString());
        assertEquals(View.VISIBLE, home.mainSectionContainerLayout.getVisibility());

        // The same node once its feeder is gone: the detection page names no feeder.
        feeder.registers.remove("0x002B");
        Dialog nodeList = pick(home.canNodeSelector, "3");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitFor(() -> ShadowDialog.getLatestDialog() != nodeList);
        MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.home_error_impossible_discover_feeder_type), alert.content.getText().toString());
        assertNull(home.toolbar.getSubtitle());
        assertEquals(View.GONE, home.mainSectionContainerLayout.getVisibility());
    }

    @Test
    public void recoveryRunningIsToldAtStart() throws Exception {
        feeder.startupMode = "Recovery";
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();

        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.home_error_recovery_running_title), dialog.builder.title.toString());
    }

    @Test
    public void barFollowsTheFeederLink() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        detect(home);
        ImageButton wifi = home.findViewById(R.id.toolbar_wifi);
        ImageButton can = home.findViewById(R.id.toolbar_can);
        ImageButton error = home.findViewById(R.id.toolbar_error);

        can.performClick();
        waitFor(() -> "on".equals(feeder.last("__SL_P_U98")));
        // The tick limits are upper bounds; each tickUntil stops as soon as its condition holds.
        tickUntil(() -> home.feederManager.scanState == PowerSwitch.on, 10);
        assertEquals(R.drawable.can_linked, icon(can));
        assertEquals(R.drawable.wifi_ok, icon(wifi));
        assertEquals(R.drawable.error, icon(error));

        feeder.stopAnswering();
        tickUntil(() -> home.feederManager.mode == LedState.blink, 20);
        // While blinking, the wifi icon changes from one tick to the next.
        int shown = icon(wifi);
        tickUntil(() -> true, 1);
        assertNotEquals(shown, icon(wifi));

        tickUntil(() -> home.feederManager.mode == LedState.stop, 60);
        assertEquals(R.drawable.wifi_error, icon(wifi));
        // Losing the feeder raises an application alarm as the first entry and lights the error
        // icon.
        assertEquals(AlarmType.ApplicationAlarm, home.feederManager.alarmHandler.getAllEntries().get(0).alarm);
        assertEquals(R.drawable.error_active, icon(error));
    }

    /** iRoj, then node 3, stepping the app's clock through the detection requests. */
    private static void detect(HomePageActivity home) throws Exception {
        pick(home.protocolSelector, "iRoj");
        waitFor(() -> feeder.last("__SL_P_U01") != null);
        assertEquals("500_normal_0x27F_0x1FF", feeder.last("__SL_P_U01"));
        assertEquals(View.VISIBLE, home.canNodeSelectorLayout.getVisibility());

        pick(home.canNodeSelector, "3");
        waitFor(() -> feeder.last("__SL_P_U03") != null && feeder.last("__SL_P_U04") != null);
        for (String step : new String[]{"__SL_P_U91", "__SL_P_U88", "__SL_P_U87"}) {
            // Removing earlier posts of the step's key means the wait only passes on a request
            // sent after this 100 ms advance.
            feeder.posts.removeIf(pair -> pair[0].equals(step));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            waitFor(() -> feeder.last(step) != null);
        }
        // The subtitle appears after a further 500 ms, and the three __SL_P_U05 reads after
        // another 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> home.toolbar.getSubtitle() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> feeder.received("__SL_P_U05").size() == 3);
    }

    private static int icon(ImageButton button) {
        // Returns the drawable resource the icon was created from, so icons compare by resource
        // id.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }
}
