package feeder.sdk.update.download;

import android.os.Handler;

import app.crypto.Md5Hasher;
import app.pcs.model.Revision;
import app.update.url.UpdateUrls;

import it.obridex.rojwifeeder.application.updates.UpdateServerService;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import retrofit2.Response;

import java.io.IOException;

/**
 * Asks the update server for the offered version and downloads images checked against their
 * ".md5". The requests run on their own thread; results are posted to the handler. Without urls a
 * file name is fetched relative to the service's base URL.
 */
public class UpdateClient {
    public interface CheckCallback {
        void onChecked(UpdateStatus status);
    }

    public interface DownloadCallback {
        void onDownloaded(DownloadStatus status);
    }

    public interface PairCallback {
        void onPair(UpdateResult result);
    }

    public final UpdateServerService service;
    public final Handler handler;
    public final Md5Hasher hasher;
    /** Id of the element of the version page that holds the version. */
    public final String product;

    public UpdateUrls urls;
    public DownloadStatus firmwareStatus;
    public DownloadStatus recoveryStatus;
    public PairCallback pairCallback;

    public UpdateClient(UpdateServerService service, Handler handler, Md5Hasher hasher, String product) {
        this.service = service;
        this.handler = handler;
        this.hasher = hasher;
        this.product = product;
    }

    public void check(CheckCallback callback) {
        // urls is read now: callers set it again before each call
        String url = urls.versionUrl().toString();
        new Thread(() -> {
            UpdateStatus status;
            try {
                byte[] page = fetch(url);
                Element version = page == null ? null : Jsoup.parse(new String(page, "UTF-8")).getElementById(product);
                status = version == null ? new UpdateStatus(UpdateStatus.ClientError.notFound, null)
                        : new UpdateStatus(null, new UpdateStatus.Response(new Revision(version.text().trim())));
            } catch (IOException e) {
                status = new UpdateStatus(UpdateStatus.ClientError.network, null);
            }
            UpdateStatus result = status;
            handler.post(() -> callback.onChecked(result));
        }).start();
    }

    public void download(String name, DownloadCallback callback) {
        String fileUrl = urls == null ? name : urls.fileUrl(name).toString();
        String md5Url = urls == null ? name + ".md5" : urls.md5Url(name).toString();
        new Thread(() -> {
            DownloadStatus status;
            try {
                byte[] data = fetch(fileUrl);
                byte[] md5 = data == null ? null : fetch(md5Url);
                if (md5 == null) {
                    status = new DownloadStatus(DownloadStatus.DownloadError.notFound, null);
                } else if (!new String(md5, "UTF-8").trim().split("\\s+")[0].equalsIgnoreCase(hasher.toMd5Hex(data))) {
                    status = new DownloadStatus(DownloadStatus.DownloadError.md5NotMatching, null);
                } else {
                    status = new DownloadStatus(null, new DownloadStatus.Payload(data));
                }
            } catch (IOException e) {
                status = new DownloadStatus(DownloadStatus.DownloadError.networkConnection, null);
            }
            DownloadStatus result = status;
            handler.post(() -> callback.onDownloaded(result));
        }).start();
    }

    public void onFirmwareDownloaded(DownloadStatus status) {
        firmwareStatus = status;
        pair();
    }

    public void onRecoveryDownloaded(DownloadStatus status) {
        recoveryStatus = status;
        pair();
    }

    /**
     * Once both slots are filled, hands both images to pairCallback, or the first error.
     */
    public final void pair() {
        if (firmwareStatus == null || recoveryStatus == null) return;
        UpdateResult result = !firmwareStatus.isSuccess() ? new UpdateResult(null, firmwareStatus.error)
                : !recoveryStatus.isSuccess() ? new UpdateResult(null, recoveryStatus.error)
                : new UpdateResult(new UpdateResult.Info(firmwareStatus.payload.data, recoveryStatus.payload.data), null);
        pairCallback.onPair(result);
    }

    /**
     * The body of a successful answer, null for any other status.
     */
    public final byte[] fetch(String url) throws IOException {
        Response<ResponseBody> response = service.get(url).execute();
        return response.isSuccessful() ? response.body().bytes() : null;
    }
}
