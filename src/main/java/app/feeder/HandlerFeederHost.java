/*
 * Pairs the Handler that PollingTask reposts itself on with the listener that task reads on each
 * tick; while the listener is null, ticks only reschedule.
 */
package app.feeder;

import android.os.Handler;

import app.pcs.api.Marker;

public class HandlerFeederHost implements Marker {

  public Handler handler;

  public Marker.Item listener;

  public HandlerFeederHost(Handler handler) {
    this.handler = handler;
  }
}
