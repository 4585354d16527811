/*
 * Creates explicit Intents that open the app's screens, each bound to the Context given at
 * construction. Every getter returns a new Intent aimed at one Activity class with no extras or
 * flags, so the caller adds any data it needs and then starts the Intent itself.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;

import it.obridex.rojwifeeder.ui.config.ConfigPageActivity;
import it.obridex.rojwifeeder.ui.control.ControlPageActivity;
import it.obridex.rojwifeeder.ui.downloadfirmware.DownloadFirmwareActivity;
import it.obridex.rojwifeeder.ui.error.ErrorPageActivity;
import it.obridex.rojwifeeder.ui.feedersoftwareupdate.FeederSoftwareUpdateActivity;
import it.obridex.rojwifeeder.ui.info.InfoPageActivity;
import it.obridex.rojwifeeder.ui.sensors.SensorsPageActivity;
import it.obridex.rojwifeeder.ui.settings.SettingsPageActivity;
import it.obridex.rojwifeeder.ui.software.update.FirmwareUpdateActivity;
import it.obridex.rojwifeeder.ui.software.update.OnboardFirmwareUpdateActivity;

public class ActivityIntents {
    /**
     * Package context for every Intent built here. It is set only in the constructor and is not
     * checked for null, and the public field can be reassigned later.
     */
    public Context context;

    public ActivityIntents(Context context) {
        this.context = context;
    }

    /**
     * A new Intent is built on each call, so extras that one caller adds never appear in another
     * caller's Intent.
     */
    public Intent getConfigPageIntent() {
        return new Intent(this.context, ConfigPageActivity.class);
    }

    public Intent getControlPageIntent() {
        return new Intent(this.context, ControlPageActivity.class);
    }

    public Intent getDownloadFirmwareIntent() {
        return new Intent(this.context, DownloadFirmwareActivity.class);
    }

    public Intent getErrorPageIntent() {
        return new Intent(this.context, ErrorPageActivity.class);
    }

    public Intent getFeederSoftwareUpdateIntent() {
        return new Intent(this.context, FeederSoftwareUpdateActivity.class);
    }

    public Intent getInfoPageIntent() {
        return new Intent(this.context, InfoPageActivity.class);
    }

    public Intent getSensorsPageIntent() {
        return new Intent(this.context, SensorsPageActivity.class);
    }

    public Intent getSettingsPageIntent() {
        return new Intent(this.context, SettingsPageActivity.class);
    }

    public Intent getOnboardFirmwareUpdateIntent() {
        return new Intent(this.context, OnboardFirmwareUpdateActivity.class);
    }

    public Intent getFirmwareUpdateIntent() {
        return new Intent(this.context, FirmwareUpdateActivity.class);
    }
}
