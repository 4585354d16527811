/*
 * Startup modes; fromLabel accepts exactly "Recovery" or "Normal", returns null for other text,
 * and throws on null input.
 */
package app.pcs.model;

public enum StartupMode {
    recovery,
    normal
    ;

    public static StartupMode fromLabel(String label) {
        switch (label) {

            case "Recovery":
                return recovery;

            case "Normal":
                return normal;

            default:
                return null;
        }
    }
}
