/*
 * Wraps the Item contract for feeder requests; its query methods return nothing and report through
 * callback interfaces nested in ScanPresenter, while the connection, reset, send and protocol
 * methods take no callback.
 */
package app.pcs.api;

import app.crypto.ScanPresenter;
import app.pcs.model.Parameter;
import app.pcs.model.ProtocolType;

import java.util.ArrayList;

public interface Marker {
    /**
     * Requests to the feeder. HandlerFeederHost holds the one its polling task serves.
     */
    interface Item {
        void start();
        void noop(ScanPresenter.Listener listener);
        void disconnect();
        void reset();
        void connect();
        /**
         * Takes a list of Parameter objects and answers through the ItemsCallback rather than a
         * return value.
         */
        void requestItems(ArrayList<Parameter> params, ScanPresenter.ItemsCallback callback);
        void sendItems(ArrayList<Parameter> params);
        void sendItemInfo(Parameter parameter, int index);
        void requestFeeder(ScanPresenter.FeederCallback callback);
        void requestInfo(ScanPresenter.InfoCallback callback);
        void setProtocol(ProtocolType protocolType);
        void requestPassword(ScanPresenter.PasswordCallback callback);
        void requestLock(ScanPresenter.LockCallback callback);
    }
}
