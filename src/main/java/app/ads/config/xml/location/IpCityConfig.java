/*
 * Looks up IP-based location data once and caches it in shared preferences. requestConfig checks a
 * cached preference and, only when it is empty, sends a network request whose listener parses a
 * JSON body and stores three string fields under separate keys. The two getters read stored
 * strings back and return an empty string when nothing is saved yet.
 */
package app.ads.config.xml.location;

import android.text.TextUtils;

import org.json.JSONObject;

import app.ads.config.xml.net.NetRequestManager;
import app.ads.config.xml.net.NetResponse;
import app.ads.config.xml.net.RequestCallbacks;
import app.ads.config.xml.util.Logger2;
import app.ads.config.xml.util.PrefsStore;
import app.common.util.text.decode.StringDecoder;
import app.common.util.text.decode.TextDecoder;

public class IpCityConfig {

    public static IpCityConfig instance;

    /**
     * Creates the single instance on first call and returns that same instance on every later
     * call.
     */
    public static IpCityConfig getInstance() {
        if (instance == null) {
            instance = new IpCityConfig();
        }
        return instance;
    }


    public static String TAG = "NetIpCityUtils";


    /**
     * 未缓存时请求IP所在城市信息并保存
     */
    public void requestConfig() {
        String IpCity = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 12), "");
        // Null and empty strings both count as not cached, so a stored empty value leads to a new
        // request on the next call.
        if (TextUtils.isEmpty(IpCity)) {
            NetRequestManager requestManager = NetRequestManager.getInstance();

            RequestCallbacks.ResponseListener listener = new RequestCallbacks.ResponseListener() {
                @Override
                public void onResponse(NetResponse response) {
                    // An empty body stores nothing and only logs a warning.
                    if (!TextUtils.isEmpty(response.getBody())) {
                        try {

                            // A malformed body throws here, before any value is stored, and is
                            // handled by the catch below.
                            JSONObject json = new JSONObject(response.getBody());
                            // optString returns an empty string for a missing field, so absent
                            // fields are saved as empty strings.
                            String ip = json.optString(TextDecoder.decode(new byte[]{}, 81));
                            String city = json.optString(StringDecoder.decode(new byte[]{}, 241));
                            String region = json.optString(TextDecoder.decode(new byte[]{}, 10));

                            //这里保存了要使用的参数
                            PrefsStore.putString(TextDecoder.decode(new byte[]{}, 26), city);
                            PrefsStore.putString(StringDecoder.decode(new byte[]{}, 164), ip);
                            PrefsStore.putString(StringDecoder.decode(new byte[]{}, 86), region);
                            Logger2.logDebug(TAG, StringDecoder.decode(new byte[]{}, 198) + city + TextDecoder.decode(new byte[]{}, 72) + ip + TextDecoder.decode(new byte[]{}, 77) + region);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger2.logDebug(TAG, TextDecoder.decode(new byte[]{}, 178) + e.getMessage());
                        }
                    } else {
                        Logger2.logWarning(TAG, StringDecoder.decode(new byte[]{}, 197));
                    }

                }
            };
            // The result is handled only by the listener above; this class adds no retry.
            requestManager.sendRequest(TextDecoder.decode(new byte[]{}, 107), null, listener, StringDecoder.decode(new byte[]{}, 166));
        }

    }

    /**
     * Returns an empty string until a value has been saved under this key.
     */
    public String getStoredValue() {
        return PrefsStore.getString(StringDecoder.decode(new byte[]{}, 242), "");
    }

    public String getStoredExtraValue() {
        return PrefsStore.getString(TextDecoder.decode(new byte[]{}, 161), "");
    }
}
