/*
 * Power switch states; parse returns off for any text that is not exactly a constant name.
 */
package app.pcs.model;

public enum PowerSwitch {
    on,
    off;

    public static PowerSwitch parse(String code) {
       try {
           return valueOf(code);
       }
       catch (IllegalArgumentException error) {
           return off;
       }
    }
}
