/*
 * Lists access rights, and toString prints each one as its two-letter code.
 */
package app.pcs.model;

public enum Access {
    read("ro"),
    write("wo"),
    readAndWrite("rw");

    public final String code;

    Access(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
