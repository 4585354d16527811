package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens an app-private SharedPreferences file under a fixed name and defines route strings for
 * navigation sources.
 */
public class PreferencesStore {

  public SharedPreferences prefs;

  public PreferencesStore(final Context context) {
    prefs = context.getSharedPreferences("it.obridex.WiFeeder", Context.MODE_PRIVATE);
  }

  public enum NavigationSource {

    /**
     * Each constant carries a fixed route string kept in route.
     */
    fromFeederSoftwareUpdateActivity("navigation-from-FeederSoftwareUpdateActivity");

    public String route;

    NavigationSource(final String route) {
      this.route = route;
    }
  }

}
