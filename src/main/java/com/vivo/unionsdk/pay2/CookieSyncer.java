/*
 * Copies stored cookies into the shared WebView cookie store and checks a payload cookie against
 * them. syncCookies resolves a target key from plugin info, falling back to the device id, then
 * decrypts the stored cookie string for that key, splits it with parseCookies and writes each pair
 * through CookieManager before signalling the callback. verifyCookie uses the same target lookup
 * from caller-supplied params and removes the stored cookie after checking it. Both read the
 * static appContext, so initialize must run before either is used.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.core.ExtraParams;
import com.vivo.unionsdk.cache.ConfigCache.Callback2;
import com.vivo.unionsdk.web.CookieHelper;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class CookieSyncer {
    /**
     * Application context set by initialize and shared by every method; it is null until
     * initialize is called.
     */
    private static Context appContext;

    private CookieSyncer() {
    }

    public CookieSyncer(Marker marker) {
        this();
    }

    public static final class InstanceHolder {
        private static final CookieSyncer INSTANCE = new CookieSyncer(null);

        public static CookieSyncer get() {
            return INSTANCE;
        }
    }

    /**
     * Stores the application context rather than the given one, so a passed Activity is not held
     * by the static field, then returns the single instance.
     */
    public static CookieSyncer initialize(Context context) {
        appContext = context.getApplicationContext();
        return InstanceHolder.get();
    }

    /**
     * Splits the string into entries, then each entry into key and value; entries that do not
     * split into exactly two pieces are dropped. Keys are trimmed but values are not, and a
     * repeated key keeps its last value. Empty or null input gives an empty map.
     */
    private static Map parseCookies(String cookieStr) {
        Map<String, String> cookies = new HashMap<>();
        if (TextUtils.isEmpty(cookieStr)) {
            return cookies;
        }
        for (String one : cookieStr.split(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 156))) {
            if (!TextUtils.isEmpty(one)) {
                String[] pair = one.split(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 213));
                if (pair.length == 2) {
                    cookies.put(pair[0].trim(), pair[1]);
                }
            }
        }
        return cookies;
    }

    public String getDeviceKey() {
        return AppUtils.getDeviceId(appContext);
    }

    /**
     * A null callback makes this a no-op. Otherwise onFinished is called exactly once on every
     * path: directly when no target is found, or from the finally block after the cookies are
     * written or the write fails.
     */
    public void syncCookies(Callback2 callback) {
        if (callback != null) {
            String target = null;
            ExtraParams params = CookieHelper.parsePluginInfo(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 210));
            // When plugin info is missing, target stays null and the device-id fallback is
            // skipped, so the method ends early below.
            if (params != null) {
                target = params.getTarget();
                if (TextUtils.isEmpty(target)) {
                    // With plugin info present but no target, the device id becomes the key and
                    // its verify state is reported to LoginManager.
                    String deviceKey = AppUtils.getDeviceId(appContext);
                    LogUtils.e(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 148), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 56) + deviceKey);
                    LoginManager.getInstance().reportVerifyState(deviceKey);
                    target = deviceKey;
                }
            }
            if (TextUtils.isEmpty(target)) {
                LogUtils.e(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 150), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 82));
                callback.onFinished();
                return;
            }
            try {
                String cookieStr = AppUtils.decryptCookie(appContext, target);
                if (!TextUtils.isEmpty(cookieStr)) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    // Cookies are accepted before writing so that setCookie is not ignored when
                    // the store had cookie acceptance off.
                    cookieManager.setAcceptCookie(true);
                    for (Map.Entry one : ((Map<?, ?>) parseCookies(cookieStr)).entrySet()) {
                        CookieManager.getInstance().setCookie(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 187), ((String) one.getKey()) + u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 153) + ((String) one.getValue()));
                    }
                    // flush persists the written cookies to disk and exists only from API 21, so
                    // older devices rely on the store's own sync.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        CookieManager.getInstance().flush();
                    }
                }
            } catch (Exception error) {
                LogUtils.w(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 79), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 236) + error.toString());
            } finally {
                callback.onFinished();
            }
        }
    }

    /**
     * Returns false for missing params, an empty target or an empty payload, and also when
     * checking throws. The stored cookie for the target is cleared after a check that completes,
     * whatever its result, so a second call with the same payload finds nothing to match; a check
     * that throws skips the clear.
     */
    public boolean verifyCookie(ExtraParams params, String payLoadCookie) {
        String target;
        if (params != null) {
            target = params.getTarget();
        } else {
            target = null;
        }
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(payLoadCookie)) {
            return false;
        }
        try {
            boolean checkCookie = AppUtils.checkCookie(appContext, target, payLoadCookie);
            AppUtils.clearCookie(appContext, target);
            return checkCookie;
        } catch (Exception error) {
            LogUtils.e(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 29), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 195) + error.toString());
            return false;
        }
    }
}
