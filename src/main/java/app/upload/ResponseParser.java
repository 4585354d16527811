package app.upload;

import java.nio.charset.StandardCharsets;

public class ResponseParser {
    /**
     * Keeps what follows the first CRLF, byte for byte.
     */
    public byte[] stripHeader(byte[] bytes) {
        String firmware = new String(bytes, StandardCharsets.ISO_8859_1);

        int index = firmware.indexOf("\r\n");
        String strippedFw = firmware.substring(index + 2);

        return strippedFw.getBytes(StandardCharsets.ISO_8859_1);
    }
}
