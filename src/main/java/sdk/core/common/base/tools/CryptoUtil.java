package sdk.core.common.base.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The real-name result's data field: Base64 text of a JSON object. */
public class CryptoUtil {
    public static String decrypt(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
