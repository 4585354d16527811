/*
 * Supplies the settings page with an activity launcher, a dialog builder and a settings builder
 * whose labels come from the presenter's last fetched feeder.
 */
package app.di.settings;

import app.crypto.ScanPresenter;
import app.pcs.model.DeviceInfo;
import app.pcs.model.Parameter;
import app.navigation.ActivityLauncher;
import app.ui.dialog.ActivityIntents;
import app.ui.dialog.DialogBuilder;
import app.ui.dialog.FeederSettingLabels;
import app.ui.dialog.SdoSettingsBuilder;

import it.obridex.rojwifeeder.ui.settings.SettingsPageActivity;

import java.util.ArrayList;

public class SettingsPageModule {

    /**
     * Pairs the settings activity with the given intent provider in a new launcher.
     */
    public ActivityLauncher createActivityLauncher(SettingsPageActivity activity, ActivityIntents intentProvider) {
        return new ActivityLauncher(activity, intentProvider);
    }

    public DialogBuilder createDialogBuilder(SettingsPageActivity activity) {
        return new DialogBuilder(activity);
    }

    /**
     * Requires the presenter to hold a fetched feeder; with none, IllegalStateException is thrown
     * before any labels are built.
     */
    public SdoSettingsBuilder createSettingsBuilder(ArrayList<Parameter> feeders, ScanPresenter presenter) {
        DeviceInfo feeder = presenter.lastFeeder;

        if(feeder == null)
            throw new IllegalStateException("The feeder must be fetched before entering this activity");

        FeederSettingLabels labels = new FeederSettingLabels(feeder);
        return new SdoSettingsBuilder(feeders, labels);
    }
}
