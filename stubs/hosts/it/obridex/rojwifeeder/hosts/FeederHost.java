// Stands in for the feeder's web server (HTTP, the pages PcsW1Service reads and the form it posts to). It keeps every
// posted __SL_P_Uxx pair and acts on it (register writes, poll list, CAN scan on/off, password, identification
// registers), holds its own registers, version, startup mode, checksum, nodes and password, and renders each page from
// that state. stopAnswering() makes it drop every request, as a feeder out of reach.
package it.obridex.rojwifeeder.hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class FeederHost {

    private HttpServer server;
    private volatile boolean answering;

    /** Every posted pair, in arrival order: {name, value}. */
    public final List<String[]> posts = new CopyOnWriteArrayList<>();
    /** Register label ("0x0016") to raw value. */
    public final Map<String, Integer> registers = new ConcurrentHashMap<>();
    /** Poll list set by U04/U05: entry index to register label. */
    private final Map<Integer, String> pollList = new ConcurrentHashMap<>();
    private volatile int pollSize;
    /** 16 scan slots of 8 characters each: prefix, 5-character version, model digit, sensor digit. */
    public final String[] nodes = new String[16];

    public volatile String version;
    public volatile String x3Version;
    public volatile String startupMode;
    public volatile String checksum;
    public volatile String password;

    public FeederHost() {
        reset();
    }

    /** A feeder XD X3 PLUS with an optical sensor on node 1, normal firmware N.1.3, no alarms. */
    public synchronized void reset() {
        answering = true;
        posts.clear();
        registers.clear();
        pollList.clear();
        pollSize = 0;
        registers.put("0x0013", 1);
        registers.put("0x002B", 5);
        registers.put("0x0016", 0);
        registers.put("0x0017", 0);
        registers.put("0x0018", 0);
        Arrays.fill(nodes, "00000000");
        nodes[0] = "V1.0.332";
        version = "N.1.3";
        x3Version = "2.05";
        startupMode = "Normal";
        checksum = "CRC_OK";
        password = "0000";
    }

    public FeederHost start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stopAnswering() {
        answering = false;
    }

    public void resumeAnswering() {
        answering = true;
    }

    /** The values posted under a name ("__SL_P_U05"), in arrival order. */
    public List<String> received(String name) {
        List<String> values = new ArrayList<>();
        for (String[] pair : posts) {
            if (pair[0].equals(name)) {
                values.add(pair[1]);
            }
        }
        return values;
    }

    /** The last value posted under a name, or null. */
    public String last(String name) {
        List<String> values = received(name);
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!answering) {
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String page;
        if (exchange.getRequestMethod().equals("POST") && path.equals("/form.html")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    apply(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
            page = page("");
        } else if (path.equals("/params.html")) {
            page = page(span("j_LNK_Get", "WiFiLink") + span("j_CAN_Get", can()) + span("j_SDO_Get", sdo()));
        } else if (path.equals("/x3info.html")) {
            page = page(span("j_SW_Get", version + "+" + x3Version) + span("j_Feeder", feeder()));
        } else if (path.equals("/x3scan.html")) {
            boolean scanned = last("__SL_P_U84") != null;
            page = page(span("j_Scan_1", scanned ? String.join("", Arrays.copyOfRange(nodes, 0, 8)) : "")
                    + span("j_Scan_2", scanned ? String.join("", Arrays.copyOfRange(nodes, 8, 16)) : ""));
        } else if (path.equals("/info.html")) {
            page = page(span("j_SW_Type", startupMode) + span("j_CRC_Rec", checksum)
                    + span("j_SP_PASS", unlocked() ? "ok" : "ko") + span("j_SP_LOCK", unlocked() ? "released" : "locked"));
        } else {
            send(exchange, 404, page("not found"));
            return;
        }
        send(exchange, 200, page);
    }

    private synchronized void apply(String name, String value) {
        posts.add(new String[]{name, value});
        String[] parts = value.split("_");
        switch (name) {
            case "__SL_P_U00": // label_size_value: register write
                registers.put(parts[0], Integer.parseInt(parts[2]));
                break;
            case "__SL_P_U04": // size of the new poll list
                pollList.clear();
                pollSize = Integer.parseInt(value);
                break;
            case "__SL_P_U05": // index_label_size_access: one poll list entry
                pollList.put(Integer.parseInt(parts[0]), parts[1]);
                break;
            default:
                break;
        }
    }

    private String can() {
        String can = last("__SL_P_U98");
        return can == null ? "off" : can;
    }

    /** The poll list read back: "label_value_kind" groups on N.1.0-N.1.2, "index_label_value_kind" on later
     *  firmware, then the group count. Kind 0 is a good read, 1 a register this feeder does not hold. */
    private String sdo() {
        boolean old = version.matches("N\\.1\\.[012]");
        StringBuilder text = new StringBuilder();
        int count = 0;
        for (int i = 0; i < pollSize; i++) {
            String label = pollList.get(i);
            if (label == null) {
                continue;
            }
            Integer value = registers.get(label);
            if (!old) {
                text.append(i).append('_');
            }
            text.append(label).append('_').append(value == null ? 0 : value).append('_').append(value == null ? 1 : 0).append('_');
            count++;
        }
        return text.append(count).toString();
    }

    /** sensor_model, read from the registers that U88 and U87 named; empty when this node holds no feeder. */
    private String feeder() {
        String sensorLabel = last("__SL_P_U88");
        String modelLabel = last("__SL_P_U87");
        Integer sensor = sensorLabel == null ? null : registers.get(sensorLabel);
        Integer model = modelLabel == null ? null : registers.get(modelLabel);
        return sensor == null || model == null ? "" : sensor + "_" + model;
    }

    /** U85 carries "password seconds"; the last one sent unlocks the settings when the password matches. */
    private boolean unlocked() {
        String sent = last("__SL_P_U85");
        return sent != null && sent.split(" ")[0].equals(password);
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static String span(String id, String text) {
        return "<span id=\"" + id + "\">" + text + "</span>\n";
    }

    private static String page(String body) {
        return "<html><body>\n" + body + "</body></html>\n";
    }

    private static void send(HttpExchange exchange, int status, String page) throws IOException {
        byte[] bytes = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
