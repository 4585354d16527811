/*
 * Builds the activity launcher and the dialog builder for the config page. Both use the given
 * config activity as their context.
 */
package app.navigation.factory;

import app.navigation.ActivityLauncher;
import app.ui.dialog.ActivityIntents;
import app.ui.dialog.DialogBuilder;

import it.obridex.rojwifeeder.ui.config.ConfigPageActivity;

public class NavigationFactory {

    public ActivityLauncher createActivityLauncher(ConfigPageActivity configPageActivity, ActivityIntents intentProvider) {
        return new ActivityLauncher(configPageActivity, intentProvider);
    }

    public DialogBuilder createDialogBuilder(ConfigPageActivity configPageActivity) {
        return new DialogBuilder(configPageActivity);
    }
}
