package app.pcs.model;

/**
 * Read status the feeder gives each polled register: 0 read, 1 failed.
 */
public enum ItemKind {
    ok(0),
    error(1);

    public final int code;

    ItemKind(int code) {
        this.code = code;
    }

    /**
     * Unknown codes give null.
     */
    public static ItemKind of(int code) {
        for (ItemKind kind : values()) {
            if (kind.code == code) {
                return kind;
            }
        }
        return null;
    }
}
