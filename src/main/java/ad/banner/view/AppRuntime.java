/*
 * Holds config values given at construction and runtime values set later by update, and writes all
 * eight as one JSON object string.
 */
package ad.banner.view;

import app.core.util.text.codec.TextCipher;
import app.core.util.text.codec.TextDecoder;
import org.json.JSONException;
import org.json.JSONObject;

public class AppRuntime {
    public String context;
    public String type;
    public String url;
    public String configName;
    public String cachedConfig;
    public String expiry;
    public int level;
    public String extra;

    public AppRuntime(String configName, String cachedConfig, String expiry, String extra) {
        this.configName = configName;
        this.cachedConfig = cachedConfig;
        this.expiry = expiry;
        this.extra = extra;
    }

    /**
     * On JSONException this prints the stack trace and returns an empty string, not partial JSON.
     */
    public String toJson() {
        JSONObject json = new JSONObject();

        try {
            // level is written as an int and is 0 until update sets it.
            json.put(TextCipher.decode(new byte[0], 49), this.level);
            // org.json's put removes the key when the value is null, so context, type and url are
            // absent from the output until update assigns non-null values.
            json.put(TextCipher.decode(new byte[0], 136), this.context);
            json.put(TextCipher.decode(new byte[0], 206), this.type);
            json.put(TextCipher.decode(new byte[0], 233), this.url);
            json.put(TextDecoder.decode(new byte[0], 11), this.configName);
            json.put(TextCipher.decode(new byte[0], 130), this.cachedConfig);
            json.put(TextCipher.decode(new byte[0], 84), this.expiry);
            json.put(TextDecoder.decode(new byte[0], 251), this.extra);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getCachedConfig() {
        return this.cachedConfig;
    }

    /**
     * Overwrites all four runtime fields at once, so call it before toJson for them to appear.
     */
    public void update(String context, String type, String url, int level) {
        this.context = context;
        this.type = type;
        this.url = url;
        this.level = level;
    }
}
