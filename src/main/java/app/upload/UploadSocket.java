/*
 * WebSocket client that decodes each binary frame as UTF-8, trims it, splits it on spaces and
 * hands the parts to strategy.handleMessage. The strategy replies through send. connected follows
 * onOpen and onClose, and sendData does nothing while it is false. Text frames and errors are
 * ignored.
 */
package app.upload;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class UploadSocket extends WebSocketClient implements UploadChannel {
    public UploadStrategy strategy;
    public UploadListener listener;
    public boolean connected = false;

    public void sendData(String name, byte[] data) {
        if (!connected) return;

        if (strategy == null) {
            throw new RuntimeException("Instance of UploadStrategy is required");
        }

        strategy.startUpload(-1, name, data);
    }

    // Abstract methods overriding
    @Override
    public void onOpen(ServerHandshake handshakedata) {
        connected = true;
        if (listener != null) listener.onOpen();
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onMessage(ByteBuffer buffer) {
        byte[] bytes;

        if (buffer.hasArray()) bytes = buffer.array();
        else {
            bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
        }

        String response = new String(bytes, Charset.forName("UTF-8")).trim();
        // "WRITE 10000" splits into ["WRITE", "10000"], which matches the two-part checks in the
        // strategies.
        String[] responseComponents = response.split(" ");

        // strategy must be set before the first binary frame arrives.
        strategy.handleMessage(responseComponents);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        connected = false;
        if (listener != null) listener.onClose();
    }

    @Override
    public void onError(Exception ex) {

    }

    public UploadSocket(URI serverUri) {
        super(serverUri);
    }
}
