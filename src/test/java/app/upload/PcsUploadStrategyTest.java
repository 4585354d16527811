/*
 * Drives PcsUploadStrategy through a socket subclass that records outgoing messages and replays
 * server replies into onMessage. The tests check which message follows each ACK, the progress and
 * result reported to the listener, and what happens after an error.
 */
package app.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PcsUploadStrategyTest {

    /** Keeps what the strategy sends instead of sending it. */
    static class Socket extends UploadSocket implements UploadListener {
        final List<Object> sent = new ArrayList<>();
        final List<String> heard = new ArrayList<>();

        /**
         * The fields are set as an open connection would leave them, so sendData and onMessage
         * work without a server.
         */
        Socket() {
            super(URI.create("ws://127.0.0.1"));
            connected = true;
            listener = this;
            strategy = new PcsUploadStrategy(this);
        }

        @Override public void send(String text) { sent.add(text); }
        @Override public void send(byte[] data) { sent.add(data); }

        void reply(String text) {
            // Replies arrive as UTF-8 bytes, the same path a binary frame takes.
            onMessage(ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8)));
        }

        @Override public void onOpen() { }
        @Override public void onProgress(int progress) { heard.add("progress " + progress); }
        @Override public void onInfo(int info) { heard.add("info " + info); }
        @Override public void onError(int error) { heard.add("error " + error); }
        @Override public void onEvent(UploadEvent event) { heard.add(event.name()); }
        @Override public void onSuccess() { heard.add("success"); }
        @Override public void onClose() { }
    }

    private static byte[] image(int size) {
        byte[] data = new byte[size];
        // Bytes follow i * 7, so each chunk differs and a wrong offset fails the array checks.
        for (int i = 0; i < size; i++) data[i] = (byte) (i * 7);
        return data;
    }

    @Test
    public void packetsFollowEachAckAndTheWrittenCountEndsTheUpload() {
        Socket socket = new Socket();
        byte[] data = image(10000);
        socket.sendData("normal", data);
        for (int i = 0; i < 7; i++) socket.reply("ACK");

        // 10000 bytes in 4096-byte packets: 8192 bytes fill two packets, leaving 1808 for the
        // third. Each ACK lets out the next message, so seven ACKs give an info line and data for
        // each of three packets plus Close, eight messages counting Open.
        assertEquals("Open normal 10000 4096 3 1808", socket.sent.get(0));
        assertEquals("PacketInfo 4096", socket.sent.get(1));
        assertArrayEquals(Arrays.copyOfRange(data, 0, 4096), (byte[]) socket.sent.get(2));
        assertEquals("PacketInfo 4096", socket.sent.get(3));
        assertArrayEquals(Arrays.copyOfRange(data, 4096, 8192), (byte[]) socket.sent.get(4));
        assertEquals("PacketInfo 1808", socket.sent.get(5));
        assertArrayEquals(Arrays.copyOfRange(data, 8192, 10000), (byte[]) socket.sent.get(6));
        assertEquals("Close", socket.sent.get(7));
        assertEquals(8, socket.sent.size());

        socket.reply("WRITE 10000");
        assertEquals(Arrays.asList("progress 33", "progress 66", "progress 100", "success"), socket.heard);
    }

    @Test
    public void anExactMultipleSkipsTheEmptyPacketAndAShortWriteIsReported() {
        Socket socket = new Socket();
        socket.sendData("recovery", image(8192));
        for (int i = 0; i < 5; i++) socket.reply("ACK");

        // 8192 bytes are exactly two full packets. The Open line still says 3 packets with a last
        // size of 0, but only two packets are sent.
        assertEquals("Open recovery 8192 4096 3 0", socket.sent.get(0));
        assertEquals("Close", socket.sent.get(5));
        assertEquals(6, socket.sent.size());

        socket.reply("WRITE 8000");
        assertEquals("bytesNotMatching", socket.heard.get(socket.heard.size() - 1));
    }

    @Test
    public void errorsAndStrayRepliesReachTheListener() {
        Socket socket = new Socket();
        socket.sendData("normal", image(100));
        socket.reply("ERROR 7");
        socket.reply("WRITE 100");
        socket.reply("ACK");
        socket.reply("BUSY");

        // After ERROR 7, each later reply, whatever its text, is expected to reach the listener as
        // the ack event, and nothing beyond Open is sent.
        assertEquals(Arrays.asList("error 7", "ack", "ack", "ack"), socket.heard);
        assertEquals(1, socket.sent.size());
    }
}
