/*
 * Reads string values from the app's metadata through AdTracker, trying one key first and then a
 * second key built with the PrefKeys prefix when the first gives an empty or null value. The
 * primary and secondary lookups fall back to a fixed default when both keys are empty. The
 * fallback lookup returns whatever its second key gives, which may be empty or null; that second
 * key is built the same way as the primary lookup's.
 */
package app.ads.config.xml.internal;

import android.content.Context;
import android.text.TextUtils;

import app.ads.config.xml.util.AdTracker;
import app.config.config.xml.xml.StringCodec;
import app.config.config.xml.xml.StringDecoder;

public class AppRuntime {

    public static String getPrimaryValue(Context context) {
        String value = AdTracker.getMetaData(context, StringCodec.decode(new byte[] {},206));
        if (TextUtils.isEmpty(value)) {
            value = AdTracker.getMetaData(context, withPrefix(StringDecoder.decode(new byte[] {},162)));
        }
        return TextUtils.isEmpty(value) ? StringCodec.decode(new byte[] {},84) : value;
    }

    public static String getSecondaryValue(Context context) {
        String value = AdTracker.getMetaData(context, StringCodec.decode(new byte[] {},70));
        if (TextUtils.isEmpty(value)) {
            value = AdTracker.getMetaData(context, withPrefix(StringDecoder.decode(new byte[] {},215)));
        }
        return TextUtils.isEmpty(value) ? StringCodec.decode(new byte[] {},17) : value;
    }

    /**
     * Plain concatenation: the result is PrefKeys.prefix immediately followed by the key.
     */
    public static String withPrefix(String key) {
        return PrefKeys.prefix + key;
    }

    public static String getFallbackValue(Context context) {
        String value = AdTracker.getMetaData(context, StringCodec.decode(new byte[] {},185));
        return TextUtils.isEmpty(value) ? AdTracker.getMetaData(context, withPrefix(StringDecoder.decode(new byte[] {},162))) : value;
    }

}
