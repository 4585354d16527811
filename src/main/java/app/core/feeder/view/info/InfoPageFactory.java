/*
 * Builds the collaborators an info page activity needs: a launcher around the activity and its
 * intents, a dialog builder, and a settings builder. The settings builder pairs the given
 * parameter list with labels made from the scan presenter's last fetched device, so that device
 * must be set before createSettingsBuilder runs.
 */
package app.core.feeder.view.info;

import app.crypto.ScanPresenter;
import app.pcs.model.DeviceInfo;
import app.pcs.model.Parameter;
import app.navigation.ActivityLauncher;
import app.ui.dialog.ActivityIntents;
import app.ui.dialog.DialogBuilder;
import app.ui.dialog.FeederSettingLabels;
import app.ui.dialog.SdoSettingsBuilder;

import it.obridex.rojwifeeder.ui.info.InfoPageActivity;

import java.util.ArrayList;

public class InfoPageFactory {

    public ActivityLauncher createActivityLauncher(InfoPageActivity activity, ActivityIntents intents) {
        return new ActivityLauncher(activity, intents);
    }

    public DialogBuilder createDialogBuilder(InfoPageActivity activity) {
        return new DialogBuilder(activity);
    }

    public SdoSettingsBuilder createSettingsBuilder(ArrayList<Parameter> sdoSettings, ScanPresenter mainPresenter) {
        DeviceInfo feeder = mainPresenter.lastFeeder;
        // Fails fast with IllegalStateException when no device has been fetched, instead of
        // building labels from a null device.
        if (feeder == null) {
            throw new IllegalStateException("The feeder must be fetched before entering this activity");
        }

        FeederSettingLabels labels = new FeederSettingLabels(feeder);

        return new SdoSettingsBuilder(sdoSettings, labels);
    }
}
