package app.ads.config.xml.loader;

import android.content.Context;

/**
 * The app's number: the decimal digits of its package name's hash, from which the config file is named.
 */
public class AppRuntime {
    public static String packageHash(Context context) {
        return String.valueOf(Math.abs((long) context.getPackageName().hashCode()) + 1000L);
    }
}
