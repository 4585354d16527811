/*
 * Talks to the pet feeder server over HTTP through a Retrofit service and turns its replies into
 * listener callbacks. fetchInformation queues the information request, and enqueueForText hands
 * the listener the response text, or null when nothing usable came back. parseAndDeliver reads a
 * given HTML body by element id into a link flag, a power switch and a list of choices, choosing
 * the token layout by firmware version. The two send methods each post one form field, and only
 * the callback variant passes the response on.
 */
package app.pcs.client;

import common.text.Numbers;

import android.util.Log;

import app.pcs.api.FeederCallbacks;
import app.pcs.model.Choice;
import app.pcs.model.FirmwareVersion;
import app.pcs.model.ItemKind;
import app.pcs.model.PowerSwitch;
import app.pcs.model.WifiLinkFlag;

import okhttp3.FormBody;
import okhttp3.ResponseBody;

import it.obridex.rojwifeeder.infrastructure.remote.PcsW1Service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * ペットフィーダーサーバと通信し、結果を提供するサービスのファサードです。
 */

public class PcsW1Client implements FeederCallbacks {

    private static final String LOG_TAG = "PcsW1Retrofit";

    /**
     * When true, every request logs its URL at start and at finish or failure, and the send
     * methods also log the parameter name and value.
     */
    public final boolean debugLogging;

    public PcsW1Service service;

    /**
     * コンストラクタ。
     *
     * @param service     ペットフィーダーサーバと HTTP 通信するサービス
     * @param debugOption 有効にするとログ出力を表示します。
     */
    public PcsW1Client(PcsW1Service service, boolean debugOption) {
        this.service = service;
        this.debugLogging = debugOption;
    }

    @Override
    public void fetchInformation(final MessageListener listener) {

        Call<ResponseBody> request = this.service.getPcsInformation();

        if (debugLogging) {
            // Reading request().url() only inspects the built request; nothing is sent until it is
            // enqueued.
            String url = request.request().url().toString();
            Log.d(LOG_TAG, "request " + url + " : start");
        }

        // The listener later receives the body text, or null for a non-success status, an
        // unreadable body or a transport failure.
        enqueueForText(request, listener);
    }

    /**
     * ペットフィーダーサーバからHTMLのレスポンスを渡されたときの、モデルの生成を行います。
     *
     * @param listener 生成したモデルを受け取るリスナー
     * @param version  ペットフィーダーのファームウェアバージョン
     * @param body     レスポンス
     */
    @Override
    public void parseAndDeliver(StatusListener listener, FirmwareVersion version, String body) {

        Element document = null;
        // A null body leaves document null, so all three statuses stay null and the fallback
        // branch below runs.
        if (body != null) {
            document = Jsoup.parse(body);
        }

        String linkStatus = null;
        if (document != null) {
            Element element = document.getElementById("j_LNK_Get");
            if (element != null) {
                linkStatus = element.text().trim();
            }
        }

        String canStatus = null;
        if (document != null) {
            Element element = document.getElementById("j_CAN_Get");
            if (element != null) {
                canStatus = element.text().trim();
            }
        }

        String switchStatus = null;
        if (document != null) {
            Element element = document.getElementById("j_SDO_Get");
            if (element != null) {
                switchStatus = element.text().trim();
            }
        }

        // If any one of the three elements is missing, the listener still gets a result: an empty
        // link flag, power off and no choices.
        if (linkStatus == null || canStatus == null || switchStatus == null) {
            listener.onStatus(
                    new WifiLinkFlag(""),
                    PowerSwitch.off,
                    new ArrayList<Choice>()
            );
        }
        else {
            WifiLinkFlag aWifiLinkFlag = new WifiLinkFlag(linkStatus);
            PowerSwitch aPowerSwitch = PowerSwitch.parse(canStatus);
            ArrayList<Choice> aChoices = new ArrayList<>();

            // With a null version the link flag and power switch are still delivered, but the
            // choice list stays empty.
            if (version != null) {
                boolean versionFlag =
                        version.equals(new FirmwareVersion("N.1.0")) ||
                        version.equals(new FirmwareVersion("N.1.1")) ||
                        version.equals(new FirmwareVersion("N.1.2"));

                // Here each group is three tokens, title, value and kind, followed by the count.
                // For example "A_10_1_B_20_2_2" gives count 2, then (A, 10, 1) and (B, 20, 2).
                if (versionFlag) {
                    //
                    // for firmware versions N.1.0 - N.1.2
                    //
                    // String.split drops trailing empty tokens, so the last element is the last
                    // non-empty token, and it must hold the group count.
                    final String[] tokens = switchStatus.split("_");
                    // If the last token does not parse, this yields null and the choice list stays
                    // empty.
                    Integer count = Numbers.parseIntOrNull(tokens[tokens.length - 1]);
                    if (count != null) {
                        aChoices = new ArrayList<>();
                        // Group i starts at token i*3. The count must not exceed the groups
                        // actually present, and value and kind must be integers, or
                        // Integer.valueOf and the array access throw out of this method.
                        for (int i = 0; i < count.intValue(); i++) {
                            String title = tokens[i * 3 + 0];
                            int value = Integer.valueOf(tokens[i * 3 + 1]);
                            int kind = Integer.valueOf(tokens[i * 3 + 2]);
                            aChoices.add(new Choice(title, value, ItemKind.of(kind)));
                        }
                    }
                }
                else {
                    //
                    // for other firmware versions
                    //
                    final String[] tokens = switchStatus.split("_");
                    // Newer firmware prefixes each group with a numeric key, so a group is four
                    // tokens. For example "7_A_10_1_1" gives count 1 and the choice (7, A, 10, 1).
                    Integer count = Numbers.parseIntOrNull(tokens[tokens.length - 1]);
                    if (count != null) {
                        aChoices = new ArrayList<>();
                        // Group i starts at token i*4, with the same count and integer
                        // requirements as the three-token layout.
                        for (int i = 0; i < count.intValue(); i++) {
                            int key = Integer.valueOf(tokens[i * 4 + 0]);
                            String title = tokens[i * 4 + 1];
                            int value = Integer.valueOf(tokens[i * 4 + 2]);
                            int kind = Integer.valueOf(tokens[i * 4 + 3]);
                            aChoices.add(new Choice(key, title, value, ItemKind.of(kind)));
                        }
                    }
                }

            }
            // The listener is called on the calling thread, within this method.
            listener.onStatus(aWifiLinkFlag, aPowerSwitch, aChoices);
        }
    }

    /**
     * ペットフィーダーサーバにフォーム値を設定するリクエストを行います。
     *
     * @param name  パラメータ名
     * @param value 設定する値
     */
    public void sendParameter(final String name, final String value) {

        // Both checks run before anything is built, so a null name or value throws without sending
        // a request.
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        if (value == null) {
            throw new NullPointerException("value == null");
        }

        // The body carries exactly one form-encoded field.
        FormBody formBody = new FormBody.Builder().add(name, value).build();

        Call<ResponseBody> request = this.service.sendParam(formBody);

        if (this.debugLogging) {
            String url = request.request().url().toString();
            Log.d(LOG_TAG, "request " + url + " : parameter=" + name + " : valued=" + value + " : start");
        }

        // This request is fire-and-forget: the response is only logged, and the caller gets no
        // result or failure notice.
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (PcsW1Client.this.debugLogging) {
                    String url = call.request().url().toString();
                    Log.d(LOG_TAG, "request " + url + " : parameter=" + name + " : valued=" + value + " : finish");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (PcsW1Client.this.debugLogging) {
                    String url = call.request().url().toString();
                    Log.d(LOG_TAG, "request " + url + " : failed");
                }
            }
        });
    }

    @Override
    public void sendParameterWithCallback(
            final String name,
            final String value,
            final DataListener listener) {

        // As in sendParameter, a null name or value throws before any request is made.
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        if (value == null) {
            throw new NullPointerException("value == null");
        }

        FormBody formBody = new FormBody.Builder().add(name, value).build();

        Call<ResponseBody> request = this.service.sendParam(formBody);

        if (this.debugLogging) {
            String url = request.request().url().toString();
            Log.d(LOG_TAG, "request " + url + " : parameter=" + name + " : valued=" + value + " : start");
        }

        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (PcsW1Client.this.debugLogging) {
                    String url = call.request().url().toString();
                    Log.d(LOG_TAG, "request " + url + " : parameter=" + name + " : valued=" + value + " : finish");
                }

                // The listener receives the raw call and response with the body unread, whatever
                // the HTTP status.
                listener.onData(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure only a log line is written; the listener is not called, so it hears
                // only about responses that arrive.
                if (PcsW1Client.this.debugLogging) {
                    String url = call.request().url().toString();
                    Log.d(LOG_TAG, "request " + url + " : failed");
                }
            }
        });
    }

    /**
     * Queues the call and reports its outcome as text. Retrofit invokes exactly one of the two
     * callbacks, so the listener gets a single onMessage per request.
     */
    public final void enqueueForText(
            Call<ResponseBody> request,
            final MessageListener listener
    ) {
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                String bodyText = null;

                // For a non-success status the body is not read and bodyText stays null.
                if (!response.isSuccessful()) {
                    if (PcsW1Client.this.debugLogging) {
                        String url = call.request().url().toString();
                        Log.d(LOG_TAG, "request " + url + " : finish : response=null");
                    }
                }
                else {
                    try {
                        // string() reads the whole body; if that throws, bodyText stays null and
                        // the listener still gets called.
                        bodyText = response.body().string();
                    }
                    catch (IOException e) {
                        // ignored
                    }

                    if (PcsW1Client.this.debugLogging) {
                        String url = call.request().url().toString();
                        Log.d(LOG_TAG, "request " + url + " : finish : response=" + bodyText);
                    }
                }

                // This runs for both branches, so a failed status and an unreadable body both
                // arrive as null.
                listener.onMessage(bodyText);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (PcsW1Client.this.debugLogging) {
                    String url = call.request().url().toString();
                    Log.d(LOG_TAG, "request " + url + " : failed");
                }

                // A transport failure is also reported as null, so the listener cannot tell it
                // apart from a bad status.
                listener.onMessage(null);
            }
        });
    }
}
