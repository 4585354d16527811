package common.text;

/**
 * Reads whole numbers from the texts the feeder sends.
 */
public final class Numbers {

    /** The base-10 number in the text, or null when the text is not one. */
    public static Integer parseIntOrNull(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
