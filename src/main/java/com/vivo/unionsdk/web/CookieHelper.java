/*
 * Moves data between the Android WebView CookieManager and the SDK. The read methods split a url's
 * cookie string into name/value pairs and build ExtraParams or UserInfo objects from chosen names.
 * The write methods collect device identifiers, an elapsed-time value and a signature into a map,
 * then store each entry as its own cookie. syncDeviceCookies drives the write path: it tries
 * updateCookies first, which reuses two values already present in the url's cookies, falls back to
 * buildDeviceInfoMap with nulls, and then adds OS, package, version and channel fields. The class
 * holds no fields; all cookie state lives in the process-wide CookieManager.
 */
package com.vivo.unionsdk.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.core.ExtraParams;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.pay.UserInfo;
import com.vivo.unionsdk.utils.AppInfo2;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.UrlParamUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import obfuscation.runtime.strings.text.decoder.StringDecoder2;
import obfuscation.runtime.strings.text.decoder.AdCallback;

public class CookieHelper {

    // Splits the cookie string of the given url into name/value pairs.
    private static Map parseCookies(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        HashMap result = new HashMap();
        // A null or empty cookie string gives an empty map rather than null, so callers can call
        // get without a null check.
        if(TextUtils.isEmpty(cookie)) {
            return result;
        }

        String[] pairs = cookie.split(StringDecoder2.decode(new byte[]{}, 241));
        int count = pairs.length;
        int i;
        for(i = 0; i < count; ++i) {
            cookie = pairs[i];
            // Empty pieces, such as those left by a trailing separator, are skipped. A piece whose
            // split does not give exactly two parts is dropped. Names are trimmed but values are
            // kept as they are, and a repeated name keeps its last value.
            if(!TextUtils.isEmpty(cookie)) {
                String[] parts = cookie.split(AdCallback.decode(new byte[]{}, 36));
                if(parts.length == 2) {
                    result.put(parts[0].trim(), parts[1]);
                }
            }
        }

        return result;
    }

    @TargetApi(value=Build.VERSION_CODES.LOLLIPOP) public static void clearAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // From API 21 the asynchronous removeAllCookies is used with no callback; older releases
        // use removeAllCookie.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        }
        else {
            cookieManager.removeAllCookie();
        }

        // flush writes the in-memory cookie store to disk so the removal outlives the process.
        cookieManager.flush();
    }

    /**
     * Each value is passed through Constants.encode before it is stored. savedValue and
     * savedExtraValue arrive either as strings read by updateCookies, which default to empty, or
     * as null from syncDeviceCookies.
     */
    private static HashMap buildDeviceInfoMap(Context context, String savedValue, String savedExtraValue) {
        HashMap result = new HashMap();
        CookieHelper.putDeviceIds(result, context);
        String value = Constants.encode(AppInfo2.getImei());
        result.put(StringDecoder2.decode(new byte[]{}, 84), value);
        value = Constants.encode(AppInfo2.getAndroidId());
        result.put(AdCallback.decode(new byte[]{}, 96), value);
        value = Constants.encode(savedExtraValue);
        result.put(StringDecoder2.decode(new byte[]{}, 39), value);
        value = Constants.encode(savedValue);
        result.put(AdCallback.decode(new byte[]{}, 86), value);
        // Uses time since boot rather than wall-clock time, so the value does not change when the
        // user changes the clock.
        value = Constants.encode(String.valueOf(SystemClock.elapsedRealtime()));
        result.put(StringDecoder2.decode(new byte[]{}, 3), value);
        // The signature is computed over the map as filled so far. It is added afterwards, so it
        // is never part of its own input, and any entry put after this line would not be covered
        // by it.
        value = SignedQueryBuilder.signAndEncodeMap(context, result);
        result.put(AdCallback.decode(new byte[]{}, 102), value);
        return result;
    }

    public static ExtraParams parsePluginInfo(String url) {
        Map cookies = CookieHelper.parseCookies(url);
        // A name that is missing from the cookies gives null for that field, and that null is
        // passed on to ExtraParams and into the log message unchanged.
        String pluginName = (String) cookies.get(AdCallback.decode(new byte[]{}, 90));
        String downloadUrl = (String) cookies.get(StringDecoder2.decode(new byte[]{}, 85));
        String id = (String) cookies.get(AdCallback.decode(new byte[]{}, 57));
        String size = (String) cookies.get(AdCallback.decode(new byte[]{}, 211));
        String extraValue = (String) cookies.get(AdCallback.decode(new byte[]{}, 155));
        String message = AdCallback.decode(new byte[]{}, 137) + id + StringDecoder2.decode(new byte[]{}, 128) + downloadUrl + AdCallback.decode(new byte[]{}, 35) + size + StringDecoder2.decode(new byte[]{}, 182) + pluginName;
        LogUtils.log(StringDecoder2.decode(new byte[]{}, 47), message);
        ExtraParams params = new ExtraParams();
        params.setSize(size);
        params.setId(id);
        params.setDownloadUrl(downloadUrl);
        params.setPluginName(pluginName);
        params.setExtraValue(extraValue);
        return params;
    }

    private static void putDeviceIds(HashMap map, Context context) {
        // The ids from AppInfo2.getMiitIds are only gathered on API 28 and above. When that call
        // returns null, empty strings are stored under keys of their own so the map still carries
        // entries.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MiitHelper.DeviceIds ids = AppInfo2.getMiitIds(context);
            if(ids != null) {
                String value = Constants.encode(ids.getOaid());
                map.put(StringDecoder2.decode(new byte[]{}, 165), value);
                value = Constants.encode(ids.getVaid());
                map.put(StringDecoder2.decode(new byte[]{}, 175), value);
                value = Constants.encode(ids.getAaid());
                map.put(AdCallback.decode(new byte[]{}, 107), value);
            }
            else {
                map.put(StringDecoder2.decode(new byte[]{}, 98), "");
                map.put(AdCallback.decode(new byte[]{}, 202), "");
                map.put(AdCallback.decode(new byte[]{}, 246), "");
            }
        }

        // The serial is only added when a default shared preference flag is true. The flag
        // defaults to false, and a null context skips this step.
        if(context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder2.decode(new byte[]{}, 15), false)) {
            String serial = Constants.encode(AppInfo2.getDeviceSerial(context));
            map.put(StringDecoder2.decode(new byte[]{}, 170), serial);
        }
    }

    public static String getCookie(String url) {
        // Returns exactly what CookieManager gives, which can be null when the url has no cookies.
        return CookieManager.getInstance().getCookie(url);
    }

    public static boolean updateCookies(Context context, String url) {
        // Does nothing and returns false unless a context is given and UrlWhitelist.isTrustedUrl
        // accepts the url. It also returns false when the url has no cookie yet, which makes
        // syncDeviceCookies fall back to null saved values.
        if(context != null && UrlWhitelist.isTrustedUrl(url)) {
            String cookie = CookieHelper.getCookie(url);
            if(TextUtils.isEmpty(cookie)) {
                return false;
            }

            String[] pairs = cookie.split(AdCallback.decode(new byte[]{}, 91));
            int count = pairs.length;
            int i = 0;
            String savedValue = "";
            String savedExtraValue;
            // Both saved values start as empty strings. If a name appears more than once, its last
            // occurrence wins.
            for(savedExtraValue = savedValue; i < count; ++i) {
                String pair = pairs[i];
                if(!TextUtils.isEmpty(pair)) {
                    String[] parts = pairs[i].split(StringDecoder2.decode(new byte[]{}, 184));
                    if(parts.length == 2) {
                        if(TextUtils.equals(parts[0].trim(), StringDecoder2.decode(new byte[]{}, 247))) {
                            savedValue = parts[1];
                        }
                        else if(TextUtils.equals(parts[0].trim(), AdCallback.decode(new byte[]{}, 49))) {
                            savedExtraValue = parts[1];
                        }
                    }
                }
            }

            // Urls containing a given substring are redirected to one fixed url, so the device
            // cookies are written there instead of under the caller's url.
            if(url.contains(AdCallback.decode(new byte[]{}, 165))) {
                url = AdCallback.decode(new byte[]{}, 212);
            }

            CookieHelper.setCookies(url, CookieHelper.buildDeviceInfoMap(context, savedValue, savedExtraValue));
            return true;
        }

        return false;
    }

    private static void setCookies(String url, Map values) {
        // Returns without any effect for a null url or a null or empty map, so callers need not
        // guard these.
        if(url == null) {
            return;
        }

        if(values == null) {
            return;
        }

        if(values.size() <= 0) {
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is switched on first; otherwise the setCookie calls below could be
        // ignored.
        cookieManager.setAcceptCookie(true);
        Iterator iterator = values.entrySet().iterator();
        while(iterator.hasNext()) {
            Object entry = iterator.next();
            String key = (String)((Map.Entry)entry).getKey();
            String value = (String)((Map.Entry)entry).getValue();
            // Each entry becomes a separate cookie string of name, separator, value and a fixed
            // suffix, because setCookie takes one cookie per call.
            String cookie = key + AdCallback.decode(new byte[]{}, 89) + value + StringDecoder2.decode(new byte[]{}, 72);
            cookieManager.setCookie(url, cookie);
        }
    }

    public static UserInfo parseUserInfo(String url) {
        // Each of the three values is null when its name is absent from the url's cookies.
        Map cookies = CookieHelper.parseCookies(url);
        String first = (String) cookies.get(StringDecoder2.decode(new byte[]{}, 105));
        String second = (String) cookies.get(AdCallback.decode(new byte[]{}, 188));
        String third = (String) cookies.get(StringDecoder2.decode(new byte[]{}, 56));
        return new UserInfo(first, second, third);
    }

    public static void syncDeviceCookies(Context context, String url) {
        if(context != null) {
            if(!UrlWhitelist.isTrustedUrl(url)) {
            }
            else {
                HashMap map = new HashMap();
                // When updateCookies succeeds, the device fields have already been written under
                // that url, so the map here starts empty and only the fields below are written. On
                // failure, the device map is rebuilt with null saved values.
                if(!CookieHelper.updateCookies(context, url)) {
                    map = CookieHelper.buildDeviceInfoMap(context, null, null);
                }

                String value = String.valueOf(Build.VERSION.SDK_INT);
                map.put(AdCallback.decode(new byte[]{}, 80), value);
                value = Build.VERSION.RELEASE;
                map.put(AdCallback.decode(new byte[]{}, 136), value);
                value = context.getPackageName();
                map.put(AdCallback.decode(new byte[]{}, 175), value);
                if(!TextUtils.isEmpty(url)) {
                    // A value is copied from the url's query parameters only when the url contains
                    // a marker substring and the parsed map has the checked key.
                    if(url.contains(AdCallback.decode(new byte[]{}, 158))) {
                        Map params = UrlParamUtils.parseMap(url);
                        if(params != null) {
                            if(params.containsKey(AdCallback.decode(new byte[]{}, 144))) {
                                map.put(AdCallback.decode(new byte[]{}, 37), params.get(StringDecoder2.decode(new byte[]{}, 175)));
                            }
                        }
                    }
                }

                value = String.valueOf(0);
                map.put(StringDecoder2.decode(new byte[]{}, 230), value);
                value = AppUtils.getAppVersionName(context);
                map.put(AdCallback.decode(new byte[]{}, 226), value);
                value = ChannelInfoManager.getInstance().getChannel();
                map.put(StringDecoder2.decode(new byte[]{}, 178), value);
                value = AppUtils.isInternalBuild() ? StringDecoder2.decode(new byte[]{}, 214) : StringDecoder2.decode(new byte[]{}, 82);
                map.put(StringDecoder2.decode(new byte[]{}, 29), value);
                map.put(AdCallback.decode(new byte[]{}, 103), AdCallback.decode(new byte[]{}, 85));
                // This batch always goes to one fixed url, not to the url passed in.
                CookieHelper.setCookies(StringDecoder2.decode(new byte[]{}, 254), map);
            }
        }
    }
}
