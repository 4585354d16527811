/*
 * Starts one of the app's screens. It maps a Screen value to an Intent from the ActivityIntents
 * provider and starts that Intent from the stored context.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;

import app.ui.dialog.ActivityIntents;

public class ActivityLauncher {
    public ActivityIntents intentProvider;
    public Context context;

    public ActivityLauncher(Context context, ActivityIntents intentProvider){
        this.intentProvider = intentProvider;
        this.context = context;
    }

    /**
     * Every Screen constant has its own case, so the default throw is reached only if a constant
     * is added to Screen without a case here. A null screen throws NullPointerException at the
     * switch.
     */
    public void launch(Screen screen){
        Intent intent;

        switch (screen) {
            case info:
                intent = intentProvider.getInfoPageIntent();
                break;
            case sensors:
                intent = intentProvider.getSensorsPageIntent();
                break;
            case error:
                intent = intentProvider.getErrorPageIntent();
                break;
            case settings:
                intent = intentProvider.getSettingsPageIntent();
                break;
            case config:
                intent = intentProvider.getConfigPageIntent();
                break;
            case control:
                intent = intentProvider.getControlPageIntent();
                break;
            case tutorial:
                // The tutorial screen uses the onboarding firmware update intent.
                intent = intentProvider.getOnboardFirmwareUpdateIntent();
                break;
            case update:
                intent = intentProvider.getFirmwareUpdateIntent();
                break;
            case downloadFirmware:
                intent = intentProvider.getDownloadFirmwareIntent();
                break;
            case feederUpdate:
                intent = intentProvider.getFeederSoftwareUpdateIntent();
                break;
            default:  throw new IllegalArgumentException("Must insert in enum the activity");
        }
        // Starting an activity from a non-activity context would need FLAG_ACTIVITY_NEW_TASK. The
        // factories shown always pass an activity as the context.
        context.startActivity(intent);
    }
    public enum Screen{
        info, sensors, error, settings, config, control, tutorial, update,downloadFirmware,feederUpdate

    }
}
