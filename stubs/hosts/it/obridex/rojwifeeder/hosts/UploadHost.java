// Stands in for the feeder's WebSocket upload endpoint (PCS protocol of PcsUploadStrategy): "Open <name> <size> <packet>
// <count> <last>", "PacketInfo <n>" and binary packets are each answered "ACK"; "Close" is answered "WRITE <bytes
// received>". Replies go as binary frames. Keeps the name and bytes of the last upload; the socket stays open.
// Also the CAN node protocol of DmdUploadStrategy: "Node <id>" is answered "NEW_NODE" and starts that node's image; each
// chunk comes as an upload ("Open ... <chunk no>") and "UploadX3Fw X3/<name>" flashes it: the chunk is added to the
// node's image and answered "X3_PROGRESS <chunk no>"; "EndUploadX3" keeps the image in nodes and is answered
// "X3_INFO 37"; "Reset" closes the socket, as the feeder restarting.
package it.obridex.rojwifeeder.hosts;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class UploadHost extends WebSocketServer {
    /** Every text command received, in order. */
    public final List<String> commands = new CopyOnWriteArrayList<>();
    public volatile String name;
    public volatile byte[] received = new byte[0];
    /** Number of "Close" commands answered, i.e. uploads ended. */
    public volatile int closes;
    private ByteArrayOutputStream upload = new ByteArrayOutputStream();
    /** CAN node id to the image flashed into it, in the order the nodes were finished. */
    public final Map<Integer, byte[]> nodes = Collections.synchronizedMap(new LinkedHashMap<>());
    private int node;
    private int chunk;
    private ByteArrayOutputStream image = new ByteArrayOutputStream();
    private final CountDownLatch started = new CountDownLatch(1);

    public UploadHost() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    @Override
    public void start() {
        super.start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void stop() {
        try {
            super.stop(1000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        commands.add(message);
        String[] parts = message.split(" ");
        switch (parts[0]) {
            case "Open":
                name = parts[1];
                upload = new ByteArrayOutputStream();
                if (parts.length == 7) {
                    chunk = Integer.parseInt(parts[6]);
                }
                reply(conn, "ACK");
                break;
            case "Node":
                node = Integer.parseInt(parts[1]);
                image = new ByteArrayOutputStream();
                reply(conn, "NEW_NODE");
                break;
            case "UploadX3Fw":
                image.write(received, 0, received.length);
                reply(conn, "X3_PROGRESS " + chunk);
                break;
            case "EndUploadX3":
                nodes.put(node, image.toByteArray());
                reply(conn, "X3_INFO 37");
                break;
            case "Reset":
                conn.close();
                break;
            case "PacketInfo":
                reply(conn, "ACK");
                break;
            case "Close":
                received = upload.toByteArray();
                closes++;
                reply(conn, "WRITE " + received.length);
                break;
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer packet) {
        byte[] bytes = new byte[packet.remaining()];
        packet.get(bytes);
        upload.write(bytes, 0, bytes.length);
        reply(conn, "ACK");
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    private void reply(WebSocket conn, String text) {
        conn.send(text.getBytes(StandardCharsets.UTF_8));
    }
}
