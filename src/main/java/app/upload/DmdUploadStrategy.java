/*
 * Uploads firmware to a named device through FeederSocket in chunks of up to 41400 bytes, each
 * sent as 4096-byte packets. startUpload strips the header and counts the chunks, and a NEW_NODE
 * reply opens the first chunk. Each ACK then moves through a fixed cycle: a PacketInfo
 * announcement, the packet bytes, and finally Close. The WRITE reply is checked against the chunk
 * length before UploadX3Fw is sent. Each X3_PROGRESS reply opens the next chunk until all are done
 * and EndUploadX3 is sent. All branches share state and pendingState, and each send records the
 * reply step it awaits.
 */
package app.upload;

import android.util.Log;

import app.feeder.firmware.FeederSocket;

import java.util.Arrays;
import java.util.Locale;

public class DmdUploadStrategy implements UploadStrategy {
    private final static int X3_PACKET_SIZE = 4096;
    private final static int X3_MAX_CHUNK_SIZE = 41400;

    public final FeederSocket owner;
    public final ResponseParser parser;
    /**
     * Length of the open chunk; a WRITE reply must match it.
     */
    public int chunkSize = 0;
    public int lastChunkSize = 0;
    /**
     * 1-based index of the next packet of the chunk to announce or send.
     */
    public int packetIndex = 0;
    /**
     * Full packets plus one slot for the remainder, as computed in openChunk.
     */
    public int packetCount = 0;
    public byte[] firmware;
    public byte[] chunk;
    public int totalChunks;
    /**
     * 1-based number of the chunk being sent; it passes totalChunks only when the upload ends.
     */
    public int currentChunk;
    public String deviceName;
    public UploadState state;
    /**
     * Step the next reply answers; copied into state at the start of handleMessage.
     */
    public UploadState pendingState;

    @Override
    public void startUpload(int containerIndex, String target, byte[] firmware) {
        deviceName = target;
        // Everything up to and including the first CRLF is dropped before chunking.
        this.firmware = parser.stripHeader(firmware);

        // 100000 bytes after stripping gives 100000 / 41400 + 1 = 3 chunks: two of 41400 bytes and
        // one of 17200.
        totalChunks = (this.firmware.length / X3_MAX_CHUNK_SIZE) + 1;
        currentChunk = 1;

        // With -1 no Node message goes out, and the first chunk opens only when a NEW_NODE reply
        // arrives.
        if (containerIndex != -1) {
            String message = String.format(Locale.getDefault(), "Node %d", containerIndex);
            owner.send(message);
        }
    }

    @Override
    public void handleMessage(String[] responseComponents) {
        // The reply answers the previous send, so its step comes from pendingState; each branch
        // below then sets pendingState for the next reply.
        state = pendingState;
        if (responseComponents[0].equals("ACK")) {
            switch (state) {
                case standby:
                    notifyAck();
                    break;
                case packetInfo:
                    // Once every full packet has been announced, the remainder is announced. If it
                    // is empty, the chunk goes straight to Close.
                    if (packetIndex < packetCount) {
                        pendingState = UploadState.packetData;
                        // The literal 4096 is the full packet size, the same value as
                        // X3_PACKET_SIZE.
                        owner.send(String.format(Locale.getDefault(), "PacketInfo %d", 4096));
                    } else {
                        if (lastChunkSize > 0) {
                            pendingState = UploadState.packetData;
                            owner.send(String.format(Locale.getDefault(), "PacketInfo %d", lastChunkSize));
                        } else {
                            pendingState = UploadState.verify;
                            owner.send("Close");
                        }
                    }
                    break;
                case packetData:
                    byte[] subArray;
                    if (packetIndex < packetCount) {
                        // Packet k covers bytes (k-1)*4096 up to k*4096 of the chunk, so packet 2
                        // is bytes 4096 to 8192.
                        subArray = Arrays.copyOfRange(chunk, ((packetIndex - 1) * X3_PACKET_SIZE), (packetIndex * X3_PACKET_SIZE));
                        packetIndex++;
                        pendingState = UploadState.packetInfo;
                        owner.send(subArray);
                    } else {
                        if (lastChunkSize > 0) {
                            // index point to the chunk calculated above, decrement it to get correct info
                            subArray = Arrays.copyOfRange(chunk, ((packetIndex - 1) * X3_PACKET_SIZE), chunk.length);
                            packetIndex++;
                            // After the remainder is sent, the next ACK sends Close.
                            pendingState = UploadState.close;
                            owner.send(subArray);
                        }
                    }
                    break;
                case close:
                    pendingState = UploadState.verify;
                    owner.send("Close");
                    break;
                default:
                    notifyAck();
            }
        } else if (responseComponents[0].equals("WRITE") && responseComponents.length == 2) {
            // A WRITE that arrives while Close is not awaited is handled as a plain
            // acknowledgement.
            if (state != UploadState.verify) {
                notifyAck();
                return;
            }

            // The byte count reported by the device is compared with the chunk length. UploadX3Fw
            // names the device with an X3/ prefix and is sent only while the socket is connected.
            if (Integer.valueOf(responseComponents[1]) == chunkSize) {
                if (owner.connected) owner.send(new StringBuilder("UploadX3Fw X3/").append(deviceName).toString());
            } else {
                UploadListener listener = owner.listener;
                if (listener != null) listener.onEvent(UploadEvent.bytesNotMatching);
            }

            // Both steps return to standby; the next chunk is opened by the X3_PROGRESS reply, not
            // here.
            pendingState = UploadState.standby;
            state = UploadState.standby;
        } else if (responseComponents[0].equals("NEW_NODE")) {
            openChunk(currentChunk);
        } else if (responseComponents[0].equals("ERROR") && responseComponents.length == 2) {
            int error = Integer.valueOf(responseComponents[1]);
            UploadListener listener = owner.listener;
            if (listener == null) return;
            listener.onError(error);
        } else if (responseComponents[0].equals("X3_PROGRESS") && responseComponents.length == 2) {
            // The argument of X3_PROGRESS is not read; each such reply counts one finished chunk.
            currentChunk++;

            // With 3 chunks, the third X3_PROGRESS makes currentChunk 4, so 100 is reported and
            // EndUploadX3 is sent instead of opening another chunk.
            if (currentChunk > totalChunks) {
                UploadListener listener = owner.listener;
                if (listener != null) listener.onProgress(100);

                owner.send("EndUploadX3");
                state = UploadState.standby;
                pendingState = state;
                return;
            }

            // For example, after chunk 1 of 3 is flashed, currentChunk is 2 and progress is 33.
            double percent = ((double) (currentChunk - 1) / (double) totalChunks) * 100;
            int progress = (int) percent;

            UploadListener listener = owner.listener;
            if (listener != null) {
                if (progress <= 100) listener.onProgress(progress);
            }

            openChunk(currentChunk);
        } else if (responseComponents[0].equals("X3_INFO") && responseComponents.length == 2) {
            // Codes 31 to 37 are logged, and 37 also reports success. Every code, listed or not,
            // is passed to onInfo.
            int infoCode = Integer.valueOf(responseComponents[1]);

            String message;

            switch (infoCode) {
                case 31: {
                    message = "Info: reboot";
                    Log.d("DmdUploadStrategy", message);
                    break;
                }

                case 32: {
                    message = "Info: software download mode active";
                    Log.d("DmdUploadStrategy", message);
                    break;
                }

                case 33: {
                    message = "Info: setting programming address";
                    Log.d("DmdUploadStrategy", message);
                    break;
                }

                case 34: {
                    message = "Info: starting memory erase ...";
                    Log.d("DmdUploadStrategy", message);
                    break;
                }

                case 35: {
                    message = "Info: memory erased";
                    Log.d("DmdUploadStrategy", message);
                    break;
                }

                case 36: {
                    message = "Info: software download in progress ...";
                    Log.d("DmdUploadStrategy", message);
                    break;
                }

                case 37: {
                    message = "Info: programmed successfully";
                    Log.d("DmdUploadStrategy", message);

                    UploadListener listener = owner.listener;
                    if (listener != null) listener.onSuccess();
                }
            }

            UploadListener listener = owner.listener;
            if (listener != null) listener.onInfo(infoCode);
        } else {
            notifyAck();
        }
    }

    /**
     * Resets both steps to standby and reports an ack event. It handles an ACK in standby and any
     * reply that does not fit the current step.
     */
    public final void notifyAck() {
        pendingState = UploadState.standby;
        state = UploadState.standby;
        UploadListener listener = owner.listener;
        if (listener != null) listener.onEvent(UploadEvent.ack);
    }

    public final void openChunk(int index) {
        // Chunk 2 spans bytes 41400 to 82800 of the stripped firmware.
        int startOffset = (index - 1) * X3_MAX_CHUNK_SIZE;
        int endOffset = X3_MAX_CHUNK_SIZE * index;

        // the last chunk ends at the end of the firmware instead of being zero-padded
        if (currentChunk < totalChunks) {
            chunk = Arrays.copyOfRange(firmware, startOffset, endOffset);
        } else {
            chunk = Arrays.copyOfRange(firmware, startOffset, firmware.length);
        }

        chunkSize = chunk.length;

        // A chunk of 17200 bytes gives packetCount 5 and lastChunkSize 816. A chunk that is a
        // multiple of 4096 leaves 0, and no last packet is sent.
        packetCount = (int) (Math.floor((double) chunkSize / (double) X3_PACKET_SIZE) + 1);
        lastChunkSize = chunkSize - ((packetCount - 1) * X3_PACKET_SIZE);
        packetIndex = 1;

        // The first ACK after Open announces the first packet.
        pendingState = UploadState.packetInfo;

        // For a first chunk of 41400 bytes the message is "Open <deviceName> 41400 4096 11 440 1":
        // 10 full packets and a 440-byte remainder.
        String message = new StringBuilder("Open ")
                .append(deviceName).append(" ")
                .append(chunkSize).append(" ")
                .append(X3_PACKET_SIZE).append(" ")
                .append(packetCount).append(" ")
                .append(lastChunkSize).append(" ")
                .append(currentChunk)
                .toString();
        owner.send(message);
    }

    /**
     * Both steps start in standby, so an ACK before any upload only reports an ack event.
     */
    public DmdUploadStrategy(FeederSocket owner, ResponseParser parser) {
        this.owner = owner;
        state = UploadState.standby;
        pendingState = state;
        this.parser = parser;
    }
}
