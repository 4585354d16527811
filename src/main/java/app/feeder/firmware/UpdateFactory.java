/*
 * Supplies the firmware update screen's parts: a table from server error codes to dialog title and
 * message resources, the websocket used for uploading, the feeder list adapter and a dialog
 * builder. Each call builds a new object, so repeated calls give separate maps, sockets, adapters
 * and builders.
 */
package app.feeder.firmware;

import app.ui.dialog.DialogBuilder;
import app.di.firmware.DialogTexts;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.feedersoftwareupdate.FeederSoftwareUpdateActivity;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class UpdateFactory {

    public Map<Integer, DialogTexts> getErrorMessages() {

        // The keys run from 1 to 20, each with the same title and its own message. A code outside
        // that range gets null from get, so callers need a fallback.
        HashMap<Integer, DialogTexts> strings  = new HashMap<>();

        strings.put(1, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error1));
        strings.put(2, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error2));
        strings.put(3, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error3));
        strings.put(4, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error4));
        strings.put(5, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error5));
        strings.put(6, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error6));
        strings.put(7, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error7));
        strings.put(8, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error8));
        strings.put(9, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error9));
        strings.put(10, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error10));
        strings.put(11, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error11));
        strings.put(12, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error12));
        strings.put(13, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error13));
        strings.put(14, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error14));
        strings.put(15, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error15));
        strings.put(16, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error16));
        strings.put(17, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error17));
        strings.put(18, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error18));
        strings.put(19, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error19));
        strings.put(20, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error20));

        return strings;
    }

    public FeederSocket createSocket() {
        URI uri;
        try {
            // The target comes from the rojwifeeder.upload.url system property when it is set, and
            // from the default ws address otherwise. The URI is only parsed here and nothing is
            // connected.
            uri = new URI(System.getProperty("rojwifeeder.upload.url", "ws://192.168.1.1"));
        } catch (URISyntaxException e) {
            // A malformed property value ends in an unchecked RuntimeException, so callers need
            // not declare URISyntaxException.
            throw new RuntimeException("The PCS W1 websocket target format have an incorrect syntax");
        }

        // The socket is returned with no listener and no strategy. The strategy must be set before
        // replies arrive, because onMessage calls it without a null check, while the listener is
        // optional.
        return new FeederSocket(uri);
    }

    public FeederAdapter createAdapter( FeederSoftwareUpdateActivity activity) {
        // The activity is passed both as the change listener and as the context for spinner
        // adapters, so FeederSoftwareUpdateActivity must implement FeederChangeListener.
        return new FeederAdapter(activity, activity);
    }

    public DialogBuilder createDialogBuilder(FeederSoftwareUpdateActivity activity) {
        return new DialogBuilder(activity);
    }
}
