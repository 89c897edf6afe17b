/*
 * Keeps one shared account-callback hub. Listeners queued through request get a result string
 * once, either at once or after a delay, and deliver removes each listener after calling it.
 * register hooks the SDK account callback so that login, cancel and logout events are logged and
 * passed to the given config and then to extraCallback. lastResult is shared state: deliver and
 * the delayed task read it, and setLastResult can set it beforehand.
 */
package app.account.login.sdk.bridge;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.concurrent.CopyOnWriteArrayList;

import app.ads.config.xml.sdk.api.callback.AppConfig;
import app.account.model.data.callback.sdk.callback.ResultListener;
import app.account.model.data.util.AdCache;
import app.account.model.data.util.Logger2;
import app.account.model.data.util.PrefsStore;
import app.model.model.data.data.StringDecoder;
import app.model.model.data.data.StringDecoder2;

/**
 * vivo 账号回调管理
 */
public class AdCallback {
    public static AdCallback instance;
    public String lastResult;
    public AppConfig extraCallback; // 额外的账号回调
    // 回调列表
    public CopyOnWriteArrayList<ResultListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Creates the single shared instance on first use; the lock is taken only while instance is
     * still null, and the second check stops two racing threads from each creating one.
     */
    public static AdCallback getInstance() {
        if (instance == null) {
            synchronized (AdCallback.class) {
                if (instance == null) {
                    instance = new AdCallback();
                }
            }
        }
        return instance;
    }

    public static AppConfig getExtraCallback(AdCallback callback) {
        return callback.extraCallback;
    }

    // 原样返回传入的用户信息
    public static UserInfo keepUserInfo(UserInfo userInfo) {
        return userInfo;
    }

    public static String getLastResult(AdCallback callback) {
        return callback.lastResult;
    }

    public void deliver(String result) {
        lastResult = result;
        // A null or empty result falls back to the stored preference string, so listeners get ""
        // rather than null when nothing is stored.
        if (result == null || result.isEmpty()) {
            lastResult = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 161), "");
        }
        // 1. 分发结果
        if (listeners == null) return;
        // CopyOnWriteArrayList iterates over a snapshot, so removing inside the loop is allowed;
        // every listener, null ones included, is removed after this pass, which makes delivery
        // one-shot per request.
        for (ResultListener listener : listeners) {
            if (listener != null) {
                listener.onResult(lastResult);
            }
            listeners.remove(listener);
        }
    }

    public void request(ResultListener listener) {
        // 1. 存入回调列表
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // 2. 开关已开启时立即分发
        if (PrefsStore.getBoolean(StringDecoder.decode(new byte[]{}, 166), false)) {
            // 3. 分发结果
            deliver(lastResult);
        } else {
            // 4. 延迟分发
            AdCache.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // lastResult is read when the task runs, not when request was called, so a
                    // setLastResult or deliver in between changes what is sent.
                    deliver(lastResult);
                }
            }, 2000);
        }
    }

    public void setLastResult(String value) {
        lastResult = value;
    }

    public void register(Activity activity, AppConfig config) {
        // Each handler logs first, then passes the same arguments to config and then
        // extraCallback, skipping either one that is null; extraCallback is read at event time, so
        // setting it after register still takes effect.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openId, String token, String userName) {
                String loginMessage = StringDecoder2.decode(new byte[]{}, 36) + userName;
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 99), loginMessage);
                UserInfo userInfo = new UserInfo();
                userInfo.setUserName(userName);
                userInfo.setToken(token);
                userInfo.setOpenId(openId);
                
                // 先调用传入的回调
                if (config != null) {
                    config.onVivoAccountLogin(openId, token, userName);
                }
                
                // 同时也调用extraCallback的回调（如果存在）
                if (extraCallback != null) {
                    extraCallback.onVivoAccountLogin(openId, token, userName);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Logger2.logWarn(StringDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 51));
                
                // 先调用传入的回调
                if (config != null) {
                    config.onVivoAccountLoginCancel();
                }
                
                // 同时也调用extraCallback的回调（如果存在）
                if (extraCallback != null) {
                    extraCallback.onVivoAccountLoginCancel();
                }
            }

            @Override
            public void onVivoAccountLogout(int retCode) {
                String message = StringDecoder2.decode(new byte[]{}, 50) + retCode;
                Logger2.logWarn(StringDecoder.decode(new byte[]{}, 17), message);
                
                // 先调用传入的回调
                if (config != null) {
                    config.onVivoAccountLogout(retCode);
                }
                
                // 同时也调用extraCallback的回调（如果存在）
                if (extraCallback != null) {
                    extraCallback.onVivoAccountLogout(retCode);
                }
            }
        });
    }
}
