package app.ads.config.xml.loader;

import android.content.Context;
import android.text.TextUtils;

import app.ads.config.xml.util.AdCallback;

/**
 * Names of the app's config folders: an encrypted name (AES, Base64, keyed by the package name) is
 * decrypted, a plain one comes back as it is.
 */
public class ConfigSource {
    public String key;

    public ConfigSource(String key) {
        this.key = key;
    }

    public static ConfigSource getSource(Context context) {
        return new ConfigSource(context.getPackageName());
    }

    public String decrypt(String name) {
        String plain = AdCallback.decryptBase64(name, key);
        return TextUtils.isEmpty(plain) ? name : plain;
    }
}
