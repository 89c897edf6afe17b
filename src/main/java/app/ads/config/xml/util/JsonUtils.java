/*
 * Reads a string or int from a JSONObject. The caller's default comes back when the key is absent
 * or the value can't be read as that type, and errors are printed rather than thrown.
 */
package app.ads.config.xml.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static String getString(JSONObject json, String key, String def) {
        if (json.has(key)) {
            try {
                return json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }

    public static int getInt(JSONObject json, String key, int def) {
        if (json.has(key)) {
            try {
                return json.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }

}
