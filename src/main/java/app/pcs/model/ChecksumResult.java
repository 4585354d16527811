/*
 * Checksum outcomes; fromToken matches four exact, case-sensitive token strings, returns null for
 * any other text and throws on null input.
 */
package app.pcs.model;

public enum ChecksumResult {
    ok,
    error,
    ko,
    unknownToken;

    public static ChecksumResult fromToken(String code) {
        switch (code) {
            case "CRC_OK":
                return ok;

            case "CRC_KO":
                return ko;

            case "CRC_ERR":
                return error;

            case "Unknown Token":
                return unknownToken;

            default:
                return null;
        }
    }

}
