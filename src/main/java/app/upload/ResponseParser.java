package app.upload;

public class ResponseParser {
    /**
     * Keeps what follows the first CRLF, passing through the platform charset.
     */
    public byte[] stripHeader(byte[] bytes) {
        String firmware = new String(bytes);

        int index = firmware.indexOf("\r\n");
        String strippedFw = firmware.substring(index + 2);

        return strippedFw.getBytes();
    }
}
