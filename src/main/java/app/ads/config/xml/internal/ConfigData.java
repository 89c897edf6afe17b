/*
 * Stores a result string into ConfigCache under a fixed name, together with a 1 or 0 flag from
 * StringChecker.check, and does nothing when no ConfigCache instance exists.
 */
package app.ads.config.xml.internal;

import android.content.Context;

import com.sdk.StringChecker;

import java.util.HashMap;

import app.ads.config.xml.core.ConfigCache;
import app.config.config.xml.xml.StringCodec;
import app.config.config.xml.xml.StringDecoder;

public class ConfigData {
    public static void saveConfig(Context context, String result) {
        HashMap<String, String> resultCode = new HashMap<>();
        int code = StringChecker.check(result) ? 1 : 0;
        if (ConfigCache.instance != null) {
            resultCode.put(StringDecoder.decode(new byte[]{}, 201), result);
            // The flag is saved as the string "1" or "0".
            resultCode.put(StringCodec.decode(new byte[]{}, 44), "" + code);
            ConfigCache.instance.save(context, StringCodec.decode(new byte[]{}, 192), resultCode);
        }

    }
}
