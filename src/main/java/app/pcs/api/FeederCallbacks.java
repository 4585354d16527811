/*
 * Declares feeder operations that answer through listeners: MessageListener receives plain text,
 * StatusListener receives the Wi-Fi link flag, the power switch state and the jumper choices, and
 * DataListener receives the raw Retrofit call and response after a name and value are sent.
 */
package app.pcs.api;

import app.pcs.model.Choice;
import app.pcs.model.FirmwareVersion;
import app.pcs.model.PowerSwitch;
import app.pcs.model.WifiLinkFlag;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;

public interface FeederCallbacks {

    void fetchInformation(MessageListener listener);

    void parseAndDeliver(StatusListener listener, FirmwareVersion version, String body);

    void sendParameterWithCallback(String name, String value, DataListener listener);

    interface StatusListener {
        void onStatus(WifiLinkFlag wifiStatus, PowerSwitch powerSwitchStatus, List<Choice> jumperSettings);
    }

    interface MessageListener {
        void onMessage(String text);
    }

    interface DataListener {
        void onData(Call<ResponseBody> request, Response<ResponseBody> response);
    }
}
