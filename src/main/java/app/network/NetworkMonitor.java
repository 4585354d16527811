/*
 * Watches connectivity for an activity and reports connection and disconnection to one listener
 * between start and stop.
 */
package app.network;

import android.app.Activity;

public interface NetworkMonitor {

  interface ConnectionListener {

    void onConnected();
    void onDisconnected();
  }

  void setListener(final ConnectionListener listener);
  void start(Activity activity);
  void stop(Activity activity);
}
