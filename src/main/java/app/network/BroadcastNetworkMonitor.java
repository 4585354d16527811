/*
 * Tracks connectivity from system connectivity broadcasts and reports changes to one listener.
 * start and stop register and unregister the receiver on an activity. The last known state is kept
 * in connected, so a listener set later is told that state at once.
 */
package app.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

public class BroadcastNetworkMonitor extends BroadcastReceiver
    implements NetworkMonitor {

  public NetworkMonitor.ConnectionListener listener;
  /**
   * null until the first broadcast decides a state; dispatch stays silent while it is null.
   */
  public Boolean connected = null;

  @Override
  public void onReceive(final Context context,
                        final Intent intent) {
    if (intent != null) {
      final Bundle extras = intent.getExtras();
      // Broadcasts without extras are ignored completely.
      if (extras != null) {
        final ConnectivityManager connMngr = (
            ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo netInfo = connMngr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
          connected = true;
        else {
          // When no network is connected but the no-connectivity extra is absent, the previous
          // value is kept.
          if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE))
            connected = false;
        }
        if (listener != null)
          dispatch(listener);
      }
    }
  }

  @Override
  public void stop(Activity activity) {
    // The platform throws IllegalArgumentException if this receiver is not registered with the
    // activity.
    activity.unregisterReceiver(this);
  }

  @Override
  public void setListener(final NetworkMonitor.ConnectionListener listener) {
    this.listener = listener;
    // Delivers the current known state to the new listener straight away.
    dispatch(listener);
  }

  @Override
  public void start(Activity activity) {
    activity.registerReceiver(this, new IntentFilter(
        ConnectivityManager.CONNECTIVITY_ACTION));
  }

  /**
   * Calls onConnected or onDisconnected from the stored state, and does nothing when the state is
   * unknown or the listener is null.
   */
  public final void dispatch(final NetworkMonitor.ConnectionListener listener) {
    if (connected != null && listener != null) {
      if (connected)
        listener.onConnected();
      else
        listener.onDisconnected();
    }
  }
}
