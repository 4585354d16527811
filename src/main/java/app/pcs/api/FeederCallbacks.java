package app.pcs.api;

import app.pcs.model.Choice;
import app.pcs.model.PowerSwitch;
import app.pcs.model.WifiLinkFlag;

import g.g0;

import j.b_2;
import j.n;

import java.util.List;

/**
 * Listener interfaces through which feeder status, text messages and request/response data are
 * delivered.
 */
public interface FeederCallbacks {

    interface StatusListener {
        void onStatus(WifiLinkFlag wifiStatus, PowerSwitch powerSwitchStatus, List<Choice> jumperSettings);
    }

    interface MessageListener {
        void onMessage(String text);
    }

    interface DataListener {
        void onData(b_2<g0> request, n<g0> response);
    }
}
