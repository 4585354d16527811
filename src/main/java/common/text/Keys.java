package common.text;

/**
 * Builds the texts sent to the feeder and the keys of the update server.
 */
public final class Keys {
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
