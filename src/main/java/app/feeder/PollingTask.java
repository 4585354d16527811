/*
 * Runs one polling tick and reposts itself on the host's handler, so once posted it repeats every
 * delayMs milliseconds. Each tick reads the host listener as a ScanPresenter and advances its LED
 * mode using the presenter's counter. It then pushes the mode to the view and to the alarm
 * handling, reports the alarm entries, and enqueues a parameters request. That request's text
 * response is parsed and handed to the presenter's onUpdate.
 */
package app.feeder;

import android.util.Log;

import app.crypto.ScanPresenter;
import app.crypto.Counter;
import app.pcs.api.FeederCallbacks;
import app.pcs.api.Marker;
import app.pcs.client.PcsW1Client;
import app.pcs.model.LedState;
import app.pcs.model.FirmwareVersion;

public class PollingTask implements Runnable{

  private final HandlerFeederHost host;
  /**
   * Delay in milliseconds from the end of one tick to the next run.
   */
  private final int delayMs;

  @Override
  public void run() {
    final Marker.Item item = host.listener;
    if (item != null) {
      // The listener must be a ScanPresenter, or this cast throws ClassCastException.
      final ScanPresenter presenter = (ScanPresenter) item;
      LedState ledState = presenter.mode;
      final Counter counter = presenter.counter;
      // advance the LED state by one polling tick
      if (ledState == LedState.on) {
        // The count is read before this tick's increment: with count 4 the mode stays on and count
        // becomes 5, so the next tick switches to blink.
        if (counter.count >= 5)
          ledState = LedState.blink;
      } else if (ledState == LedState.blink) {
        // A counter at zero sends blink back to on; because the count is capped at 50 below, a
        // blink that keeps going always ends in off.
        if (counter.isZero())
          ledState = LedState.on;
        else if (counter.count >= 50)
          ledState = LedState.off;
        else
          ledState = LedState.blink;
      } else if (ledState == LedState.off) {
        // off lasts a single tick before becoming stop.
        ledState = LedState.stop;
      } else if (ledState == LedState.stop && counter.isZero()) {
        ledState = LedState.on;
      }
      presenter.mode = ledState;
      final ScanPresenter.ViewCallback view = presenter.view;
      if (view != null)
        view.setMode(presenter.mode);
      // Incremented after the transition and capped at 50, so the count cannot overflow and the >=
      // 50 test stays reachable.
      counter.count++;
      if (counter.count > 50)
        counter.count = 50;
      presenter.alarms.applyMode(presenter.mode);
      final ScanPresenter.RecordsCallback alarmsListener = presenter.recordsListener;
      if (alarmsListener != null)
        alarmsListener.onRecords(presenter.alarmHandler.getAllEntries());
      final ScanPresenter.ViewCallback alarmsView = presenter.view;
      // The error flag is true exactly when the alarm handler returns a non-empty entry list.
      if (alarmsView != null)
        alarmsView.setError(!presenter.alarmHandler.getAllEntries().isEmpty());
      final FeederCallbacks api = presenter.client;
      // The firmware version is captured now and passed to the parser with the response.
      final FirmwareVersion request = presenter.getSwVersion();
      final FeederCallbacks.StatusListener handler = presenter::onUpdate;
      // presenter.client must be a PcsW1Client for this cast to succeed.
      final PcsW1Client client = (PcsW1Client) api;
      final retrofit2.Call<okhttp3.ResponseBody> call = client.service.getParams();
      if (client.debugLogging)
        Log.d("PcsW1Retrofit", "request " + call.request().url() + " : start");
      client.enqueueForText(call, response -> client.parseAndDeliver(handler, request, response));
    }
    // Reposted whether or not a listener exists; only removing this Runnable from the handler ends
    // the loop.
    host.handler.postDelayed(this, delayMs);
  }

  public PollingTask(final HandlerFeederHost host,
                     final int delayMs) {
    this.host = host;
    this.delayMs = delayMs;
  }
}
