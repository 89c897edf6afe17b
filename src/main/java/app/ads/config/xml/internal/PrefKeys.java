package app.ads.config.xml.internal;

/**
 * Prefix of the second meta-data name a config value is looked up under.
 */
public class PrefKeys {
    public static String prefix = "";
}
