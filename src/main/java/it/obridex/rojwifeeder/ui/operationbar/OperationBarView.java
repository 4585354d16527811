/*
 * Status bar with wifi, CAN, error and config buttons that reflects the state of a ScanPresenter
 * and forwards taps. setWorker must be called before any tap on the CAN button and before any
 * presenter callback, since those read the presenter's fields. The presenter pushes updates
 * through the ViewCallback methods: setMode drives the wifi icon, and reset and setFeederDetected
 * recompute the CAN icon from the presenter's state. setError and setFeederDetected update the
 * error icon. Taps on error and config go to optional listeners set by the host screen.
 */
package it.obridex.rojwifeeder.ui.operationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.crypto.ScanPresenter;
import app.core.feeder.view.action.Dismissible;
import app.core.feeder.view.action.Refreshable;
import app.pcs.model.ConnectionState;
import app.pcs.model.InitStatus;
import app.pcs.model.LedState;
import app.pcs.model.PowerSwitch;

import it.obridex.rojwifeeder.R;

public class OperationBarView extends LinearLayout implements ScanPresenter.ViewCallback, View.OnClickListener {

    private ImageButton wifiButton;
    private ImageButton canButton;
    private ImageButton errorButton;
    private ImageButton configButton;

    /**
     * Flips on every setMode call and decides which icon a blinking LED shows.
     */
    private boolean blinking = false;
    private boolean errorActive = false;


    private ScanPresenter worker;
    private Dismissible errorListener;
    private Refreshable configListener;

    public OperationBarView(Context context) {
        this(context, null);
    }

    public OperationBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends here. The layout is inflated into this view itself, then the
     * buttons are looked up in it.
     */
    public OperationBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        View rootView = LinearLayout.inflate(getContext(), R.layout.operation_bar, this);

        wifiButton = rootView.findViewById(R.id.toolbar_wifi);
        canButton = rootView.findViewById(R.id.toolbar_can);
        errorButton = rootView.findViewById(R.id.toolbar_error);
        configButton = rootView.findViewById(R.id.toolbar_config);

        // The wifi button gets no listener; it only shows status.
        canButton.setOnClickListener(this);
        errorButton.setOnClickListener(this);
        configButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == canButton) {
            // Throws IllegalArgumentException if setWorker was never called.
            requireWorker(worker);
            PowerSwitch current = worker.scanState;
            // Toggles scanning: on turns off, and any other state turns on.
            PowerSwitch targetState = current == PowerSwitch.on ? PowerSwitch.off : PowerSwitch.on;
            worker.setScanMode(targetState);

        } else if (view == errorButton) {
            // Listeners are optional, so a tap with none set does nothing.
            if (errorListener != null) {
                errorListener.dismiss();
            }

        } else if (view == configButton) {
            if (configListener != null) {
                configListener.refresh();
            }

        }
    }


    //region ScanPresenter.ViewCallback
    @Override
    public void reset() {
        // Recomputes the CAN icon from the presenter's current state.
        refreshState();
    }

    @Override
    public void setMode(LedState state) {
        // Flips even when the state is not blink, so the phase of a later blink depends on all
        // earlier calls.
        blinking = !blinking;

        // The second state alternates between the two icons on every update
        int wifiDrawable;
        switch (state) {
            case on:
                wifiDrawable = R.drawable.wifi_ok;
                break;
            case blink:
                // Example: starting from false, three blink updates show ok, error, ok.
                wifiDrawable = blinking ? R.drawable.wifi_ok : R.drawable.wifi_error;
                break;
            default:
                wifiDrawable = R.drawable.wifi_error;
                break;
        }

        wifiButton.setImageResource(wifiDrawable);
    }

    @Override
    public void setError(boolean active) {
        // Kept so that updateErrorButton can combine it with the presenter's feederDetected flag.
        errorActive = active;

        updateErrorButton();
    }

    @Override
    public void setFeederDetected(boolean feederDetected) {
        // The argument is not read; both updates use worker.feederDetected instead.
        refreshState();
        updateErrorButton();
    }

    //endregion

    //region Private

    private void updateErrorButton() {
        // The error icon state is not initialized when no feeder is detected. Otherwise it is ok
        // or error, depending on the last setError.
        InitStatus initStatus = !worker.feederDetected ? InitStatus.notInitialized : !errorActive ? InitStatus.ok : InitStatus.error;

        Integer iconRes = null;

        switch (initStatus) {
            case notInitialized:
                // Only hides the button and leaves its icon unchanged.
                errorButton.setVisibility(GONE);
                break;
            case ok:
                iconRes = R.drawable.error;
                break;
            case error:
                iconRes = R.drawable.error_active;
                break;
        }

        if (iconRes != null) {
            errorButton.setImageResource(iconRes);

        }
    }

    private void refreshState() {
        requireWorker(worker);

        // Conditions are checked in order. No feeder means not initialized. A scan state with a
        // nonzero ordinal means not connected. Otherwise an overloaded presenter means error, and
        // anything else means connected.
        ConnectionState state = !worker.feederDetected ? ConnectionState.notInitialized :
                worker.scanState.ordinal() != 0 ? ConnectionState.notConnected :
                        worker.overloaded ? ConnectionState.error :
                                ConnectionState.connected;
        updateCanButton(state);
    }

    public void updateCanButton(ConnectionState connectionState) {
        // -1 means no icon, and the button is hidden instead.
        int canDrawable = -1;


        switch (connectionState) {
            case notInitialized:
                canDrawable = -1;
                break;
            case notConnected:
                canDrawable = R.drawable.can_unlinked;
                break;
            case connected:
                canDrawable = R.drawable.can_linked;
                break;
            // Covers the error state and any other state not listed above.
            default:
                canDrawable = R.drawable.can_error;
                break;
        }

        if (canDrawable != -1) {
            canButton.setImageResource(canDrawable);
        } else {
            canButton.setVisibility(GONE);
        }
    }

    /**
     * Checks the passed value, which callers give as the worker field.
     */
    private void requireWorker(ScanPresenter worker) {
        if (worker == null) {
            throw new IllegalArgumentException("Worker must be setted in Operation Bar");
        }
    }
    //endregion

    //region Init methods
    public void hideConfigButton() {
        configButton.setVisibility(GONE);
    }

    public void setConfigButtonListener(Refreshable configListener) {
        this.configListener = configListener;
    }

    public void setErrorButtonListener(Dismissible errorListener) {
        this.errorListener = errorListener;
    }

    public void setWorker(ScanPresenter worker) {
        this.worker = worker;
    }
    //endregion

    public void hideCanAndError() {
        canButton.setVisibility(GONE);
        errorButton.setVisibility(GONE);
    }

    public void showCanAndError() {
        canButton.setVisibility(VISIBLE);
        errorButton.setVisibility(VISIBLE);
    }

    public void hideErrorButton() {
        errorButton.setVisibility(GONE);
    }
}
