package app.ads.core.util.common;

/** The attribution values kept from the install campaign. */
public class PrefKeys {
    public static final String KEY_FIRST = "attribution_keyword";
    public static final String KEY_SECOND = "attribution_value1";
    public static final String KEY_THIRD = "attribution_value2";
}
