/*
 * Uploads a whole byte array through UploadSocket in 4096-byte packets, without chunking.
 * startUpload sends Open with the packet layout. Each ACK then alternates between announcing a
 * packet with PacketInfo and sending its bytes, reporting progress at each announcement, and the
 * cycle ends with Close. A WRITE reply whose byte count equals totalSize reports success.
 */
package app.upload;

import java.util.Arrays;
import java.util.Locale;

public class PcsUploadStrategy implements UploadStrategy {
    public int totalSize = 0;
    public int lastChunkSize = 0;
    public int packetIndex = 0;
    public int packetCount = 0;
    public byte[] data;
    public UploadState state;
    public UploadState pendingState;
    public final UploadSocket socket;

    @Override
    public void startUpload(int node, String name, byte[] data) {
        this.data = data;
        totalSize = data.length;
        // 10000 bytes gives 10000 / 4096 + 1 = 3 packet slots and lastChunkSize 10000 - 8192 =
        // 1808, so Open reads "Open <name> 10000 4096 3 1808".
        packetCount = (int) Math.floor(totalSize / 4096) + 1;
        lastChunkSize = totalSize - ((packetCount - 1) * 4096);
        packetIndex = 1;
        pendingState = UploadState.packetInfo;

        String openMsg = "Open " + name + " " + totalSize + " " + 4096 + " " + packetCount + " " + lastChunkSize;
        socket.send(openMsg);
    }

    @Override
    public void handleMessage(String[] responseComponents) {
        // Each reply answers the previous send, so its step is taken from pendingState.
        state = pendingState;
        if (responseComponents[0].equals("ACK")) {
            switch (state) {
                case standby:
                    notifyAck();
                    break;
                case packetInfo:
                    // With 3 slots, the three announcements report 33, 66 and 100; the last one
                    // comes before the 1808-byte remainder is sent.
                    int progress = (int)(((float)packetIndex / (float)packetCount) * 100);
                    UploadListener l = socket.listener;
                    if (l != null) {
                        if (progress <= 100) l.onProgress(progress);
                    }

                    if (packetIndex < packetCount) {
                        pendingState = UploadState.packetData;
                        socket.send(String.format(Locale.getDefault(), "PacketInfo %d", 4096));
                    } else if (packetIndex >= packetCount) {
                        // When the size is an exact multiple of 4096, the remainder is 0 and the
                        // upload goes straight to Close.
                        if (lastChunkSize > 0) {
                            pendingState = UploadState.packetData;
                            socket.send(String.format(Locale.getDefault(), "PacketInfo %d", lastChunkSize));
                        } else {
                            pendingState = UploadState.verify;
                            socket.send("Close");
                        }
                    }
                    break;
                case packetData:
                    // An ACK in packetData before any data is set leaves pendingState unchanged.
                    if (data == null) break;
                    byte[] subArray;
                    if (packetIndex < packetCount) {
                        // Packet k covers bytes (k-1)*4096 up to k*4096 of data.
                        subArray = Arrays.copyOfRange(data, ((packetIndex - 1) * 4096), (packetIndex * 4096));
                        packetIndex++;
                        pendingState = UploadState.packetInfo;
                        socket.send(subArray);
                    } else if (packetIndex >= packetCount) {
                        if (lastChunkSize > 0) {
                            subArray = Arrays.copyOfRange(data, ((packetIndex - 1) * 4096), data.length);
                            packetIndex++;
                            pendingState = UploadState.close;
                            socket.send(subArray);
                        }
                    }
                    break;
                case close:
                    pendingState = UploadState.verify;
                    socket.send("Close");
                    break;
                default:
                    notifyAck();
            }
        } else if (responseComponents[0].equals("WRITE") && responseComponents.length == 2) {
            // A WRITE outside the verify step is treated as a plain acknowledgement.
            if (state != UploadState.verify) {
                notifyAck();
                return;
            }

            // Success needs the device's written byte count to equal totalSize; either way, both
            // steps return to standby.
            if (Integer.valueOf(responseComponents[1]) == totalSize) {
                UploadListener listener = socket.listener;
                if (listener != null) listener.onSuccess();
            } else {
                UploadListener listener = socket.listener;
                if (listener != null) listener.onEvent(UploadEvent.bytesNotMatching);
            }

            pendingState = UploadState.standby;
            state = UploadState.standby;
        } else if (responseComponents[0].equals("ERROR") && responseComponents.length == 2) {
            int error = Integer.valueOf(responseComponents[1]);
            UploadListener listener = socket.listener;
            if (listener == null) return;
            listener.onError(error);
        } else {
            notifyAck();
        }
    }

    /**
     * Resets both steps to standby and reports an ack event to the socket's listener.
     */
    public final void notifyAck() {
        pendingState = UploadState.standby;
        state = UploadState.standby;
        UploadListener listener = socket.listener;
        if (listener != null) listener.onEvent(UploadEvent.ack);
    }

    /**
     * The listener is read from the socket at each event, so it may be set after construction.
     */
    public PcsUploadStrategy(UploadSocket socket) {
        this.socket = socket;
        state = UploadState.standby;
        pendingState = state;
    }
}
