package sdk.base.common.common.system;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's runtime config: a JSON object of named values.
 */
public class AppConfig {

    private final JSONObject values;

    public AppConfig(JSONObject values) {
        this.values = values;
    }

    // Null when the text is not a JSON object.
    public static AppConfig parseConfig(String json) {
        try {
            return new AppConfig(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public String getString(String key, String defaultValue) {
        return values.has(key) ? values.optString(key) : defaultValue;
    }
}
