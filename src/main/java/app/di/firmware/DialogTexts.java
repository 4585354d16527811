/*
 * Holds an immutable pair of string resource ids: a dialog title and its message.
 */
package app.di.firmware;

public class DialogTexts {
    public final int titleRes;
    public final int messageRes;

    public DialogTexts(int titleRes, int messageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }
}
