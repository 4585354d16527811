/*
 * Tracks the default network through a ConnectivityManager callback and forwards availability and
 * loss to one listener. The callback is created once in the constructor, so start and stop
 * register and unregister the same object.
 */
package app.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

/**
 * The lint suppression hides the API level check on registerDefaultNetworkCallback, so the running
 * platform must provide that method.
 */
@SuppressLint("NewApi")
public class CallbackNetworkMonitor implements NetworkMonitor {

  public ConnectivityManager.NetworkCallback callback;
  public NetworkMonitor.ConnectionListener listener;

  public CallbackNetworkMonitor() {

    callback = new ConnectivityManager.NetworkCallback() {

      @Override
      public void onAvailable(Network network) {
        // The listener is used without a null check, so setListener must be called before start.
        listener.onConnected();
      }

      @Override
      public void onLost(Network network) {
        listener.onDisconnected();
      }
    };
  }

  @Override
  public void stop(Activity activity) {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    connectivityManager.unregisterNetworkCallback(callback);
  }

  @Override
  public void setListener(NetworkMonitor.ConnectionListener listener) {
    // Unlike the broadcast monitor, the new listener gets no immediate report; it hears only later
    // callbacks.
    this.listener = listener;
  }

  @Override
  public void start(Activity activity) {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    connectivityManager.registerDefaultNetworkCallback(callback);
  }
}
