/*
 * Drives a feeder through a PcsW1Client: commands go out as named parameters via sendParameter,
 * and replies come back as HTML whose values are read by element id with Jsoup. Multi-step
 * requests are staged on the shared Handler through postDelayed, so each later step, such as
 * fetching scan results, runs only after the earlier parameters have been sent. onUpdate takes
 * status reports: it records the scan state, runs a decaying error counter and refreshes alarm
 * entries in the shared StateController registry before notifying listeners. start and disconnect
 * control polling on the transport, which must be a HandlerFeederHost.
 */
package app.crypto;

import android.os.Handler;
import android.util.Log;

import app.pcs.api.FeederCallbacks;
import app.pcs.api.Marker;
import app.pcs.model.AlarmEntry;
import app.pcs.model.ChecksumResult;
import app.pcs.model.Choice;
import app.pcs.model.DeviceInfo;
import app.pcs.model.FirmwareVersion;
import app.pcs.model.ItemKind;
import app.pcs.model.LedState;
import app.pcs.model.LockState;
import app.pcs.model.Model;
import app.pcs.model.Parameter;
import app.pcs.model.ParameterId;
import app.pcs.model.PowerSwitch;
import app.pcs.model.ProtocolInfo;
import app.pcs.model.ProtocolType;
import app.pcs.model.SensorType;
import app.pcs.model.StartupMode;
import app.pcs.model.WifiLinkFlag;
import app.feeder.setting.CheckResult;
import app.feeder.firmware.FeederNode;
import app.feeder.HandlerFeederHost;
import app.feeder.PollingTask;
import app.pcs.client.PcsW1Client;
import common.text.Numbers;
import app.feeder.state.ItemRegistry;
import app.feeder.state.StateController;

import okhttp3.ResponseBody;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ScanPresenter implements Marker.Item {

    public Marker transport;
    public FeederCallbacks client;
    /**
     * Shared with the caller; every wifi update sets its count back to zero.
     */
    public Counter counter;
    public Handler handler;
    public StateController alarms;
    public ItemRegistry alarmHandler;
    /**
     * Decaying error level: an error item sets it to 10, and every other item while scanning
     * lowers it by one.
     */
    public app.feeder.state.Counter errorCounter;

    public PowerSwitch scanState = PowerSwitch.off;
    /**
     * Derived at the start of each update, so it reflects the error level left by the previous
     * update.
     */
    public boolean overloaded = false;
    /**
     * Written only by requestFeeder after it has parsed a reply that contained both values.
     */
    public boolean feederDetected = false;
    /**
     * Cleared by setProtocol and set again only by a successful connect reply.
     */
    public boolean connected = false;
    public LedState mode;

    /**
     * Major and suffix parts of the firmware version; both keep their old values unless a reply
     * splits into exactly two parts.
     */
    public String swMajor;
    public String swMinor;
    /**
     * Last parsed feeder, handed back when a later reply lacks the needed elements.
     */
    public DeviceInfo lastFeeder;

    public ViewCallback view;
    public ItemListCallback itemsListener;
    public RecordsCallback recordsListener;

    public interface ItemsCallback {
        void onItems(List<FeederNode> items);
    }

    public interface Listener {
    }

    public interface ItemListCallback {
        void onItemList(List<Choice> choices);
    }

    public interface RecordsCallback {
        void onRecords(ArrayList<AlarmEntry> records);
    }

    public interface ViewCallback {
        void reset();
        void setMode(LedState mode);
        void setFeederDetected(boolean detected);
        void setError(boolean error);
    }

    public interface LockCallback {
        void onLock(LockState state);
    }

    public interface FeederCallback {
        void onFeeder(DeviceInfo info);
    }

    public interface PasswordCallback {
        void onPassword(CheckResult result);
    }

    public interface InfoCallback {
        void onInfo(StartupMode startupMode, ChecksumResult crc);
    }


    public ScanPresenter(FeederCallbacks client, Marker transport, Counter counter, Handler handler, StateController alarms, ItemRegistry alarmHandler) {
        this.client = client;
        this.transport = transport;
        this.counter = counter;
        this.alarms = alarms;
        this.alarmHandler = alarmHandler;
        this.handler = handler;
        this.mode = LedState.on;
        this.errorCounter = new app.feeder.state.Counter();
    }

    /**
     * Updates without the wifi flag are ignored entirely, so no state or listener changes.
     */
    public void onUpdate(WifiLinkFlag flag, PowerSwitch state, List<Choice> items) {
        if (flag.wifi) {

            counter.count = 0;

            // Above 2 counts as overloaded; for example, after an error (10) followed by three
            // clean items the count is 7, so the next update still reports overloaded.
            this.overloaded = errorCounter.count > 2;
            this.scanState = state;

            this.alarms.state = state;
            // Switching off discards all collected alarm entries before the items are walked.
            if (state == PowerSwitch.off) {
                this.alarms.registry.clear();
            }

            if (view != null) view.reset();

            for (Choice c : items) {

                ItemKind itemKind = c.kind;

                // While the scan is not on, each item forces the error level to zero, but an empty
                // item list leaves it unchanged.
                if (state != PowerSwitch.on) {
                    errorCounter.count = 0;
                } else {

                    // Ten clean items after an error bring the count back to zero, and it never
                    // drops below zero.
                    if (itemKind == ItemKind.error) {
                        errorCounter.count = 10;
                        if (view != null) view.setError(true);
                    } else if (errorCounter.count > 0) {
                        errorCounter.count--;
                    }
                }

                // Items are matched to alarm definitions by title, and those without a definition
                // are not used for alarms; alarms.state was set from this update just above.
                Parameter parameter = alarms.definitions.get(c.title);
                if (parameter == null || alarms.state == PowerSwitch.off) {
                    continue;
                }

                // Each of the three alarm ids fills a different registry list from a different
                // sensor set (pending from sensorsA, active from sensorsC, stale from sensorsB).
                // Each list is replaced, not appended to, so the last matching item in the list
                // wins.
                if (parameter.parameterId == ParameterId.BlockingAlarm) {
                    ItemRegistry registry = alarms.registry;
                    Parameter definition = registry.findDefinition(c);
                    if (definition != null) {
                        registry.pending = registry.collectEntries(definition, c, registry.sensorsA);
                    }
                }
                if (parameter.parameterId == ParameterId.HeavyAlarm) {
                    ItemRegistry registry = alarms.registry;
                    Parameter definition = registry.findDefinition(c);
                    if (definition != null) {
                        registry.active = registry.collectEntries(definition, c, registry.sensorsC);
                    }
                }
                if (parameter.parameterId == ParameterId.WarningAlarm) {
                    ItemRegistry registry = alarms.registry;
                    Parameter definition = registry.findDefinition(c);
                    if (definition != null) {
                        registry.stale = registry.collectEntries(definition, c, registry.sensorsB);
                    }
                }
            }

            // Listeners get the raw items, while records come from alarmHandler rather than from
            // alarms.registry.
            if (itemsListener != null) itemsListener.onItemList(items);
            if (recordsListener != null) recordsListener.onRecords(alarmHandler.getAllEntries());
        }
    }

    @Override
    public void start() {
        // Throws ClassCastException if the transport is not a HandlerFeederHost.
        HandlerFeederHost host = (HandlerFeederHost) transport;
        host.listener = this;
        // Dropping everything pending on the host handler first keeps repeated start calls from
        // running parallel polling chains.
        host.handler.removeCallbacksAndMessages(null);
        host.handler.postDelayed(new PollingTask(host, 200), 200);
    }

    @Override
    public void noop(Listener listener) {

    }

    @Override
    public void disconnect() {
        ((HandlerFeederHost) transport).handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void reset() {
        // scanState changes only through onUpdate, so this depends on the last reported state and
        // sends nothing if no update has said the scan is on.
        if (this.scanState == PowerSwitch.on) {
            ((PcsW1Client) client).sendParameter("__SL_P_U98", "off");
        }
    }

    public void setScanMode(PowerSwitch state) {
        ((PcsW1Client) client).sendParameter("__SL_P_U98", state.toString());
    }

    @Override
    public void connect() {
        // Order matters: any running scan is stopped, then polling is cancelled, and only then is
        // the connection mode requested.
        if (this.scanState == PowerSwitch.on) {
            reset();
        }

        disconnect();
        ((PcsW1Client) client).sendParameterWithCallback("__SL_P_U92", "websocket", (tag, data) -> {
            // connected is only ever set here, and only when the response is successful. Otherwise it keeps
            // its old value.
            if (data.isSuccessful()) {
                this.connected = true;
            }
        });
    }

    /**
     * Returns the first parameter in list order with that id, or null if none has it.
     */
    public final Parameter findParameter(ParameterId id, ArrayList<Parameter> params) {
        for (Parameter p : params) {
            if (p.parameterId == id) return p;
        }
        return null;
    }

    @Override
    public void requestItems(ArrayList<Parameter> params, ItemsCallback callback) {
        ((PcsW1Client) client).sendParameter("__SL_P_U98", PowerSwitch.off.toString());

        // If either parameter is missing, the null shows up only when the 100 ms task reads its
        // label, as a NullPointerException on the handler thread.
        Parameter motorType = findParameter(ParameterId.Motor_type, params);
        Parameter sensorType = findParameter(ParameterId.Sensor_type, params);

        // Timeline: off is sent at once, the scan parameter at 100 ms (labels "A" and "B" give
        // "A_B"), and results are fetched at 5000 ms.
        postDelayed(100, () -> {
            String scanParameter = motorType.label + "_" + sensorType.label;
            ((PcsW1Client) client).sendParameter("__SL_P_U84", scanParameter);
        });

        postDelayed(5000, () -> {
            FeederCallbacks.MessageListener htmlCallback = html -> {
                Document doc = null;
                if (html != null) doc = Jsoup.parse(html);

                String bites1 = null;
                if (doc != null) {
                    Element elem = doc.getElementById("j_Scan_1");
                    if (elem != null) bites1 = elem.text().trim();
                }
                String bites2 = null;
                if (doc != null) {
                    Element elem = doc.getElementById("j_Scan_2");
                    if (elem != null) bites2 = elem.text().trim();
                }

                List<FeederNode> nodes = new ArrayList<>();
                // The first block yields slots 1 to 8 and the second slots 9 to 16 through the
                // offset of 8; a missing element produces no nodes.
                nodes.addAll(parseItems(bites1, 0));
                nodes.addAll(parseItems(bites2, 8));

                callback.onItems(nodes);
            };
            PcsW1Client pcsClient = (PcsW1Client) client;
            Call<ResponseBody> scanCall = pcsClient.service.fetchX3Scan();
            pcsClient.enqueueForText(scanCall, htmlCallback);
        });
    }

    public final List<FeederNode> parseItems(String bites, int modifier) {
        List<FeederNode> items = new ArrayList<>();

        // Only exactly 64 characters, meaning eight 8-character blocks, are parsed; any other
        // length gives an empty list.
        if (bites == null || bites.length() != 64) {
            return items;
        }

        for (int n = 0; n < 8; n++) {
            // Each 8-char block: serial prefix, 5-char serial, model digit, sensor digit

            int startIndex = n * 8;
            // For example, the block "B1234542" gives prefix 'B', serial "12345", model digit 4
            // (hd) and sensor digit 2 (optical).
            String substring = bites.substring(startIndex, startIndex + 8);

            char serialNumberStart = substring.charAt(0);
            String deviceSerial = substring.substring(1, 6);

            Model model = null;

            // A digit outside 0 to 4 leaves model null, so that slot is skipped.
            int modelId = Character.getNumericValue(substring.charAt(6));
            switch (modelId) {
                case 0: model = Model.unknown; break;
                case 1: model = Model.luna; break;
                case 2: model = Model.chrono; break;
                case 3: model = Model.vdw; break;
                case 4: model = Model.hd; break;
            }

            SensorType sensorType = null;
            int sensorKeyId = Character.getNumericValue(substring.charAt(7));

            // A sensor digit other than 1 or 2 is accepted as unknown only when the prefix is 'B';
            // otherwise the slot is dropped.
            switch (sensorKeyId) {
                case 1:
                    sensorType = SensorType.mechanical;
                    break;
                case 2:
                    sensorType = SensorType.optical;
                    break;
                default:
                    if (serialNumberStart == 'B') {
                        sensorType = SensorType.unknown;
                    }
                    break;
            }

            if (model != null && sensorType != null) {
                // Slot numbers are 1-based and shifted by the modifier, so block 0 of the second
                // string becomes 9.
                items.add(new FeederNode(n + 1 + modifier, serialNumberStart, deviceSerial, model, sensorType));
            }
        }

        return items;
    }

    @Override
    public void sendItems(ArrayList<Parameter> params) {
        ((PcsW1Client) client).sendParameter("__SL_P_U04", String.valueOf(params.size()));
        // The count goes first, and the entries follow 1000 ms later, all sent in one burst from
        // the same task.
        postDelayed(1000, () -> {
            for (int i = 0; i < params.size(); i++) {
                Parameter p = params.get(i);
                // Entries are indexed from 0, for example "0_label_address_code" for the first
                // parameter.
                String parameterString = String.format(
                        "%s_%s_%s_%s",
                        i,
                        p.label,
                        p.address,
                        p.access.code
                );
                ((PcsW1Client) client).sendParameter("__SL_P_U05", parameterString);
            }
        });
    }

    @Override
    public void sendItemInfo(Parameter parameter, int index) {
        // Unlike sendItems, the index comes last here: label, then address, then index.
        String parameterString = String.format(
                "%s_%s_%s",
                parameter.label,
                parameter.address,
                String.valueOf(index)
        );
        ((PcsW1Client) client).sendParameter("__SL_P_U00", parameterString);
    }

    @Override
    public void requestFeeder(FeederCallback callback) {
        // Three setup parameters are staged 100 ms apart, and the reply is fetched at 800 ms,
        // after all three have been sent.
        postDelayed(100, () -> ((PcsW1Client) client).sendParameter("__SL_P_U91", " "));
        postDelayed(200, () -> ((PcsW1Client) client).sendParameter("__SL_P_U88", "0x0013"));
        postDelayed(300, () -> ((PcsW1Client) client).sendParameter("__SL_P_U87", "0x002B"));

        postDelayed(800, () -> {
            FeederCallbacks.MessageListener htmlCallback = html -> {
                Document doc = null;
                if (html != null) doc = Jsoup.parse(html);

                String swVersion = null;
                if (doc != null) {
                    Element elem = doc.getElementById("j_SW_Get");
                    if (elem != null) swVersion = elem.text().trim();
                }

                String deviceIds = null;
                if (doc != null) {
                    Element elem = doc.getElementById("j_Feeder");
                    if (elem != null) deviceIds = elem.text().trim();
                }

                DeviceInfo feeder = null;

                if (swVersion != null) {
                    // For example, "1.2+b" sets swMajor "1.2" and swMinor "b"; a value with no '+'
                    // or with several keeps the previous parts.
                    String[] versions = swVersion.split("\\+");
                    if (versions.length == 2) {
                        swMajor = versions[0];
                        swMinor = versions[1];
                    }
                }

                // With either element missing, the cached lastFeeder is returned and
                // feederDetected and the view are left untouched.
                if (swVersion == null || deviceIds == null) {
                    if (callback != null) {
                        callback.onFeeder(lastFeeder);
                    }
                    return;
                }

                // j_Feeder holds {sensorCode}_{modelCode}
                String[] parts = deviceIds.split("_");
                if (parts.length == 2) {
                    SensorType sensorType = null;
                    Model deviceModel = null;

                    // A non-numeric code, or one no SensorType carries, leaves the sensor null, so
                    // no feeder is built.
                    Integer sensorCode = Numbers.parseIntOrNull(parts[0]);
                    if (sensorCode != null) {
                        for (SensorType candidate : SensorType.values()) {
                            if (candidate.code == sensorCode) {
                                sensorType = candidate;
                                break;
                            }
                        }
                    }

                    if (sensorType != null) {
                        Integer modelCode = Numbers.parseIntOrNull(parts[1]);
                        if (modelCode != null) {
                            // Codes 1 and 2 map to luna and 3 and 4 to chrono, while any code
                            // outside 1 to 5 leaves the model null.
                            switch (modelCode) {
                                case 1:
                                case 2:
                                    deviceModel = Model.luna;
                                    break;
                                case 3:
                                case 4:
                                    deviceModel = Model.chrono;
                                    break;
                                case 5:
                                    // mechanical maps to hd and optical to vdw, and any other
                                    // sensor leaves the model null.
                                    switch (sensorType) {
                                        case mechanical:
                                            deviceModel = Model.hd;
                                            break;
                                        case optical:
                                            deviceModel = Model.vdw;
                                            break;
                                    }
                                    break;
                            }
                        }
                    }

                    if (deviceModel != null && sensorType != null) {
                        feeder = new DeviceInfo(deviceModel, sensorType);
                    }
                }

                // A reply that is present but unparsable clears detection and also replaces
                // lastFeeder with null.
                feederDetected = (feeder != null);
                if (view != null) view.setFeederDetected(feederDetected);
                lastFeeder = feeder;

                if (callback != null) {
                    callback.onFeeder(feeder);
                }
            };
            PcsW1Client pcsClient = (PcsW1Client) client;
            Call<ResponseBody> x3Information = pcsClient.service.getX3Information();
            // The request URL is logged only when the client has debug logging enabled.
            if (pcsClient.debugLogging) {
                Log.d("PcsW1Retrofit", "request " + x3Information.request().url() + " : start");
            }
            pcsClient.enqueueForText(x3Information, htmlCallback);
        });
    }

    @Override
    public void requestInfo(InfoCallback callback) {
        ((PcsW1Client) client).fetchInformation(html -> {
            Document doc = null;
            if (html != null) doc = Jsoup.parse(html);

            String type = null;
            if (doc != null) {
                Element elem = doc.getElementById("j_SW_Type");
                if (elem != null) type = elem.text().trim();
            }

            String crc = null;
            if (doc != null) {
                Element elem = doc.getElementById("j_CRC_Rec");
                if (elem != null) crc = elem.text().trim();
            }

            // Both elements are required; if either is missing, both results are reported as null.
            if (type == null || crc == null) {
                callback.onInfo(null, null);
                return;
            }

            callback.onInfo(StartupMode.fromLabel(type), ChecksumResult.fromToken(crc));
        });
    }

    @Override
    public void setProtocol(ProtocolType protocolType) {
        ProtocolInfo details;

        // Any other protocol type is rejected.
        switch (protocolType) {
            case iRoj:
                details = new ProtocolInfo("500", "normal", "0x27F", "0x1FF");
                break;
            case dornier:
                details = new ProtocolInfo("571", "extended", "0x8400034", "0x8400034");
                break;
            case others:
                details = new ProtocolInfo("500", "extended", "0x8400034", "0x8400034");
                break;
            default:
                throw new IllegalArgumentException("Not allowed protocol type");
        }

        // Changing the protocol drops the connected flag, so a later successful connect is needed
        // to set it again.
        this.connected = false;

        // For example, iRoj sends "500_normal_0x27F_0x1FF".
        String parameterValue = String.format(
                "%s_%s_%s_%s",
                details.bitrate,
                details.idFormat,
                details.filterId,
                details.maskId
        );
        ((PcsW1Client) client).sendParameter("__SL_P_U01", parameterValue);
    }

    @Override
    public void requestPassword(PasswordCallback callback) {
        ((PcsW1Client) client).fetchInformation(html -> {
            Document doc = null;
            if (html != null) doc = Jsoup.parse(html);

            String type = null;
            if (doc != null) {
                Element elem = doc.getElementById("j_SP_PASS");
                if (elem != null) type = elem.text().trim();
            }

            if (type == null) {
                callback.onPassword(null);
                return;
            }

            callback.onPassword(CheckResult.fromCode(type));
        });
    }

    @Override
    public void requestLock(LockCallback callback) {
        ((PcsW1Client) client).fetchInformation(html -> {
            Document doc = null;
            if (html != null) doc = Jsoup.parse(html);

            String type = null;
            if (doc != null) {
                Element elem = doc.getElementById("j_SP_LOCK");
                if (elem != null) type = elem.text().trim();
            }

            if (type == null) {
                callback.onLock(null);
                return;
            }

            callback.onLock(LockState.parse(type));
        });
    }

    public FirmwareVersion getSwVersion() {
        // Null until requestFeeder has parsed a two-part version.
        return swMajor != null ? new FirmwareVersion(swMajor) : null;
    }

    /**
     * The update server is reachable, so the feeder is not: its polling stops.
     */
    public void notifyDownloadReachable() {
        disconnect();
    }

    /**
     * The feeder is reachable again: a running scan is stopped before the upload.
     */
    public void notifyUploadReachable() {
        reset();
    }

    public String getSwSuffix() {
        // Returns an empty string instead of null, so callers can append it directly.
        return swMinor != null ? swMinor : "";
    }

    /**
     * Takes the delay first, the reverse of Handler.postDelayed; the delay is in milliseconds on
     * the shared handler.
     */
    public final void postDelayed(int delay, Runnable runnable) {
        handler.postDelayed(runnable, delay);
    }
}
