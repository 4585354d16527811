/*
 * Starts HomePageActivity through Robolectric as the launcher would and checks its first screen:
 * the protocol selector and the config button are shown, while the CAN node selector, the main
 * section and the CAN and error toolbar buttons are hidden. It then asks the package manager for
 * this app's launcher activities and expects exactly the home page and firmware recovery.
 */
package it.obridex.rojwifeeder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import it.obridex.rojwifeeder.ui.home.HomePageActivity;
import it.obridex.rojwifeeder.ui.software.recovery.FirmwareRecoveryActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app as its launcher starts it: the Application builds the component and the home page is injected and shown. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends Hosts {

    @Test
    public void launcherShowsTheHomePage() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();

        assertEquals(home.getString(R.string.app_name), home.toolbar.getTitle().toString());
        // The selector's prompt ends in a Unicode ellipsis, not three dots.
        assertEquals("Select \u2026", home.protocolSelector.getText().toString());
        assertEquals(View.VISIBLE, home.protocolSelectorLayout.getVisibility());
        assertEquals(View.GONE, home.canNodeSelectorLayout.getVisibility());
        assertEquals(View.GONE, home.mainSectionContainerLayout.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.toolbar_can).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.toolbar_error).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar_config).getVisibility());

        Set<String> launchers = new HashSet<>();
        // The query is limited to this package, so launchers of other installed apps do not count.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(home.getPackageName());
        for (ResolveInfo info : home.getPackageManager().queryIntentActivities(main, 0)) {
            launchers.add(info.activityInfo.name);
        }
        Set<String> expected = new HashSet<>();
        expected.add(HomePageActivity.class.getName());
        expected.add(FirmwareRecoveryActivity.class.getName());
        assertEquals(expected, launchers);
    }
}
