/*
 * Wires up the download-firmware screen: an update client that reaches the firmware file server
 * through Retrofit, the list adapter, a dialog builder and the initial rows. The server address
 * comes from the rojwifeeder.files.url system property, with a fixed fallback. The same address
 * serves as the Retrofit base URL and as the result of getUpdateUrl.
 */
package app.firmware;

import android.os.Handler;

import feeder.sdk.update.download.UpdateClient;
import app.crypto.Md5Hasher;
import app.pcs.model.Family;
import app.ui.dialog.DialogBuilder;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.application.updates.UpdateServerService;
import it.obridex.rojwifeeder.ui.downloadfirmware.DownloadFirmwareActivity;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FirmwareModule {

    public UpdateClient createUpdateClient(DownloadFirmwareActivity mainActivity) {
        // This Handler is bound to the activity's main looper, which lets the update client post
        // work onto the UI thread.
        Handler uiHandler = new Handler(mainActivity.getMainLooper());
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit= new Retrofit.Builder()
                .baseUrl(System.getProperty("rojwifeeder.files.url", "https://files.example/firmware/WIFEEDER/FEEDER/"))
                .client(okHttpClient)
                .build();
        return new UpdateClient(retrofit.create(UpdateServerService.class),uiHandler,new Md5Hasher(),"FEEDER");
    }

    public FirmwareAdapter createAdapter(DownloadFirmwareActivity mainActivity){
        // The activity serves as both the adapter's context and its FirmwareActionListener.
        return new FirmwareAdapter(mainActivity,mainActivity);
    }

    public URL getUpdateUrl() {
        try {
            return new URL(System.getProperty("rojwifeeder.files.url", "https://files.example/firmware/WIFEEDER/FEEDER/"));
        } catch (MalformedURLException e) {
            // A malformed property value is rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates three rows in fixed order, each starting with the "no version stored" text. No
     * custom rows are created here.
     */
    public List<FirmwareItem> createFirmwareItems(DownloadFirmwareActivity downloadFirmwareActivity) {
        List<FirmwareItem> result = new ArrayList<>();

        FirmwareItem  chronoAndLunaitem = new FirmwareItem(Family.chronoAndLuna,downloadFirmwareActivity.getString(R.string.download_firmware_no_version_stored));
        result.add(chronoAndLunaitem);

        FirmwareItem  hd = new FirmwareItem(Family.hd,downloadFirmwareActivity.getString(R.string.download_firmware_no_version_stored));
        result.add(hd);

        FirmwareItem  vdw = new FirmwareItem(Family.vdw,downloadFirmwareActivity.getString(R.string.download_firmware_no_version_stored));
        result.add(vdw);

        return result;
    }

    public DialogBuilder createDialogBuilder(DownloadFirmwareActivity downloadFirmwareActivity) {
        return new DialogBuilder(downloadFirmwareActivity);
    }
}
