/*
 * Turns a feeder status code into a short description of the state. Codes without a case, such as
 * 0, 6, 9 and 10, get the default text.
 */
package feeder.protocol.format;

public class StatusFormatter implements ValueFormatter {

    public StatusFormatter() {
    }

    @Override
    public String format(int value) {
        String text = "";
        // Codes are matched exactly, so negative or larger values also reach the default; each
        // case breaks so that it does not fall through into the next label's text.
        switch (value) {

            case 1:
                text = "Switched off";
                break;

            case 2:
                text = "Init state";
                break;

            case 3:
                text = "Error condition";
                break;

            case 4:
                text = "Normal";
                break;

            case 5:
                text = "Weft refilling";
                break;

            case 7:
                text = "Positioning";
                break;

            case 8:
                text = "Stand-by";
                break;

            case 11:
                text = "Test speed";
                break;

            case 12:
                text = "Wait for setting";
                break;

            default:
                text = "Unknow";
                break;
        }
        return text;
    }
}
