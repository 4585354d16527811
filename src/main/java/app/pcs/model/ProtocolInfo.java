/*
 * Holds four CAN bus settings for one protocol, each kept as the text given to the constructor and
 * never changed afterwards.
 */
package app.pcs.model;

/**
 * CAN bus settings sent for a protocol.
 */
public class ProtocolInfo {

    public final String bitrate;
    public final String idFormat;
    public final String filterId;
    public final String maskId;

    public ProtocolInfo(String bitrate, String idFormat, String filterId, String maskId) {
        this.bitrate = bitrate;
        this.idFormat = idFormat;
        this.filterId = filterId;
        this.maskId = maskId;
    }
}
