/*
 * Wraps one private SharedPreferences file holding strings and byte arrays. Byte arrays are stored
 * as Base64 text in the same key space as strings, so getString on a byte key returns the encoded
 * text. Every write goes through apply(), which saves asynchronously.
 */
package app.settings.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class PrefsStore {
    public SharedPreferences prefs;

    public PrefsStore(Context context) {
        final String KEY = "it.obridex.justour.WiFeeder";
        prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    public void putString(String key, String val) {
        prefs.edit()
            .putString(key, val)
            .apply();
    }

    public void putBytes(String key, byte[] red) {
        String base64Red = Base64.encodeToString(red, 0);
        prefs.edit()
            .putString(key, base64Red)
            .apply();
    }

    public byte[] getBytes(String key) {
        String base64Bytes = prefs.getString(key, null);
        // An absent key yields null, never an empty array.
        return base64Bytes == null ? null : Base64.decode(base64Bytes, 0);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void remove(String key) {
        prefs.edit()
            .remove(key)
            .apply();
    }
}
