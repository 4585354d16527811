package feeder.sdk.update.version;

/**
 * Whether a server version is to be offered, and why not when it is not.
 */
public class VersionCheck {
    public enum Reason {
        equalToCurrentVersion
    }

    public final boolean newer;
    public final Reason reason;

    public VersionCheck(boolean newer, Reason reason) {
        this.newer = newer;
        this.reason = reason;
    }
}
