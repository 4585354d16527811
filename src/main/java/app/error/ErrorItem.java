/*
 * Holds one error's type and message as plain strings for the error list.
 */
package app.error;

public class ErrorItem {
    public String type;
    public String message;

    public ErrorItem(String type, String message){
        this.type = type;
        this.message = message;
    }
}
