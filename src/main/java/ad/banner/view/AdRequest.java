/*
 * Parses a string into a key/value map with GiftParamStore and keeps it only when a required key
 * is present. Lookups then return the stored value, or an empty string for absent keys. getAppId
 * reads the same key that load checks.
 */
package ad.banner.view;

import app.ads.config.xml.util.GiftParamStore;
import app.core.util.text.codec.TextCipher;
import app.core.util.text.codec.TextDecoder;
import java.util.HashMap;

public class AdRequest {
    public HashMap<String, String> params = null;

    /**
     * A failed load leaves any previously accepted params in place.
     */
    public boolean load(String data) {
        HashMap<String, String> values = GiftParamStore.parseMap(data);
        // The parsed values are kept only when they contain the required key
        if (values.containsKey(TextDecoder.decode(new byte[0], 254))) {
            this.params = values;
            return true;
        } else {
            return false;
        }
    }

    public String getCachedConfig() {
        return this.get(TextCipher.decode(new byte[0], 255));
    }

    public String get(String key) {
        // params stays null until a load succeeds, so every getter returns an empty string before
        // then.
        String value = this.params != null ? this.params.get(key) : null;
        return value == null ? "" : value;
    }

    public String getAppId() {
        return this.get(TextDecoder.decode(new byte[0], 254));
    }

    public String getContext() {
        return this.get(TextDecoder.decode(new byte[0], 241));
    }
}
