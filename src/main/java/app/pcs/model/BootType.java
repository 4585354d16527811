package app.pcs.model;

/**
 * Image the feeder runs, named by the first part of its version ("N.1.2"). The label prefixes the
 * firmware file names; the value names the image in the upload.
 */
public enum BootType {
    normal("N", "N", "normal"),
    recovery("R", "R", "recovery"),
    notRecoverable("S", "S", "single");

    public final String code;
    public final String label;
    private final String value;

    BootType(String code, String label, String value) {
        this.code = code;
        this.label = label;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
