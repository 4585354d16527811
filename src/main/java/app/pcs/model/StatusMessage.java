/*
 * Immutable pair of a numeric status code and its message text.
 */
package app.pcs.model;

public class StatusMessage {

    public final int code;
    public final String text;

    public StatusMessage(int code, String text) {
        this.code = code;
        this.text = text;


    }
}
