/*
 * Lock states; parse returns null for any text that is not exactly a constant name.
 */
package app.pcs.model;

public enum LockState {
    released,
    locked,
    ;

    public static LockState parse(String code) {
        try {
            return valueOf(code);
        }
        catch (Exception e) {
            return null;
        }
    }
}
