package app.feeder;

import android.util.Log;

import app.crypto.ScanPresenter;
import app.crypto.TickCounter;
import app.pcs.api.FeederApi;
import app.pcs.api.Marker;
import app.pcs.client.PcsW1Client;
import app.pcs.model.LedState;
import app.pcs.model.StatusRequest;

/**
 * One polling tick: advance the LED state, publish alarms, send a status request, then schedule
 * itself again.
 */
public class PollingTask implements Runnable{

  private final HandlerFeederHost host;
  private final int delayMs;

  @Override
  public void run() {
    final Marker.Item item = host.listener;
    if (item != null) {
      // The host's listener must be a ScanPresenter, or this cast throws ClassCastException.
      final ScanPresenter presenter = (ScanPresenter) item;
      LedState ledState = presenter.ledState;
      final TickCounter counter = presenter.counter;
      // advance the LED state by one polling tick
      final int ordinal = ledState.ordinal();
      if (ordinal == 0) {
        // Uses the count before this tick's increment. With a count starting at 0, the change
        // happens on the sixth tick.
        if (counter.count >= 5)
          ledState = LedState.blink;
      } else if (ordinal == 1) {
        if (counter.isReady())
          ledState = LedState.on;
        else if (counter.count >= 50)
          ledState = LedState.off;
        else
          ledState = LedState.blink;
      } else if (ordinal == 2) {
        ledState = LedState.stop;
      } else if (ordinal == 3 && counter.isReady()) {
        ledState = LedState.on;
      }
      presenter.ledState = ledState;
      final ScanPresenter.View view = presenter.view;
      if (view != null)
        view.onLedStateChanged(presenter.ledState);
      final TickCounter ticks = presenter.counter;
      ticks.count++;
      // The cap keeps the count at 50 at most, so the count >= 50 test stays reachable and the
      // value cannot overflow.
      if (ticks.count > 50)
        ticks.count = 50;
      // Runs after the LED update, so it sees the new state.
      presenter.stateController.applyMode(presenter.ledState);
      final ScanPresenter.AlarmsListener alarmsListener = presenter.alarmsListener;
      if (alarmsListener != null)
        alarmsListener.onAlarms(presenter.registry.getAllEntries());
      final ScanPresenter.View alarmsView = presenter.view;
      if (alarmsView != null)
        alarmsView.setAlarmsVisible(!presenter.registry.getAllEntries().isEmpty());
      final FeederApi api = presenter.api;
      final StatusRequest request = presenter.buildStatusRequest();
      final FeederApi.ResponseHandler handler = presenter::onStatusResponse;
      // The api must be a PcsW1Client, or this cast throws ClassCastException.
      final PcsW1Client client = (PcsW1Client) api;
      final j.b_2 call = client.service.getParams();
      if (client.debug)
        Log.d("PcsW1Retrofit", "request " + call.request().a_4.b() + " : start");
      // The request and handler are captured now, so the response is paired with this tick's
      // request.
      client.enqueue(call, response -> client.handleResponse(handler, request, response));
    }
    // Reposts unconditionally, even with no listener. Polling continues until the task is removed
    // from the handler.
    host.handler.postDelayed(this, delayMs);
  }

  public PollingTask(final HandlerFeederHost host,
                     final int delayMs) {
    this.host = host;
    this.delayMs = delayMs;
  }
}
