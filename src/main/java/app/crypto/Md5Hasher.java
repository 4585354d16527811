/*
 * Computes an MD5 digest of a byte array and renders it as lowercase hex, or returns null when the
 * platform has no MD5.
 */
package app.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 ハッシュを計算するクラス。
 */

public class Md5Hasher {

    /**
     * バイト配列を MD 5 でハッシュ化した 32 文字の 16 進数を返します。
     *
     * @param bytes ハッシュ化するデータ
     * @return ハッシュ化した結果の 16 進数文字列。MD 5 をサポートしない環境の場合は null を返します。
     */
    public String toMd5Hex(byte[] bytes) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b: messageDigest) {
                // Masking with 0xFF maps a negative byte into 0 to 255 (byte -1 gives "ff"). The
                // loop then pads single digits such as "a" to "0a", so each byte adds two
                // characters.
                String h = Integer.toHexString(0xFF & b);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            return hexString.toString();
        }
        catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
