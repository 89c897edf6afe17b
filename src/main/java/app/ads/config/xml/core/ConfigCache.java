package app.ads.config.xml.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps config values in the app's preferences, one preferences file per config name.
 */
public class ConfigCache {
    public static ConfigCache instance = new ConfigCache();

    public void save(Context context, String name, HashMap<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
