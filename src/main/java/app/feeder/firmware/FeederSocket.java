/*
 * Acts as a websocket upload channel to a feeder. Open and close events set connected and are
 * passed on to the optional upload listener. Each binary reply is decoded as UTF-8 text, trimmed,
 * split on spaces and handed to the upload strategy. Text frames and errors are ignored.
 */
package app.feeder.firmware;

import app.upload.UploadChannel;
import app.upload.UploadListener;
import app.upload.UploadStrategy;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class FeederSocket extends WebSocketClient implements UploadChannel {

    public boolean connected = false;

    public UploadListener listener;

    public UploadStrategy strategy;

    public FeederSocket(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        connected = true;
        // Copied into a local, so a listener cleared on another thread between the null check and
        // the call does not end in a call on null.
        final UploadListener listener = this.listener;
        if (listener != null) {
            listener.onOpen();
        }
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onMessage(ByteBuffer reply) {

        byte[] replyArray;
        if (reply.hasArray()) {
            // Uses the backing array directly when one exists. Otherwise it copies out the
            // remaining bytes, which advances the buffer's position.
            replyArray = reply.array();
        } else {
            replyArray = new byte[reply.remaining()];
            reply.get(replyArray);
        }

        String msg_string =
                new String(replyArray, Charset.forName("UTF-8")).trim();

        // For example, "OK 3" gives ["OK", "3"], while double spaces give empty tokens.
        // strategy must be set before the first reply arrives.
        final String[] commands = msg_string.split(" ");
        strategy.handleMessage(commands);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        connected = false;
        final UploadListener listener = this.listener;
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onError(Exception ex) {

    }

}
