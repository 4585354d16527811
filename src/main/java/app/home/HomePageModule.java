package app.home;

import app.navigation.ActivityLauncher;
import app.ui.dialog.ActivityIntents;
import app.ui.dialog.DialogBuilder;

import it.obridex.rojwifeeder.ui.home.HomePageActivity;

import java.util.ArrayList;

/**
 * Builds the home page's helpers and the CAN node labels offered in its node list, one per node
 * slot the feeder scans.
 */
public class HomePageModule {

    public ArrayList<String> getCanNodes() {
        ArrayList<String> nodes = new ArrayList<>();
        for (int node = 1; node <= 16; node++) {
            nodes.add(String.valueOf(node));
        }
        return nodes;
    }

    public DialogBuilder createDialogBuilder(HomePageActivity activity) {
        return new DialogBuilder(activity);
    }

    public ActivityLauncher createNavigator(HomePageActivity activity, ActivityIntents intentProvider) {
        return new ActivityLauncher(activity, intentProvider);
    }
}
