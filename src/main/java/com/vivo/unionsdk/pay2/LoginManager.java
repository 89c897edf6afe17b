/*
 * Keeps process-wide account login state. init captures the application context, package name and
 * app type once, then registers activity lifecycle callbacks. notifyLoginResult saves a logged-in
 * flag to the default shared preferences and passes the result to every registered account
 * callback, reporting stats for login and cancel outcomes. Callbacks are keyed by the registering
 * activity's canonical class name, so each activity class holds at most one callback. The static
 * accessors let other classes read or set the private activity, callback map, lifecycle flag and
 * login-state map.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.core.ExtraParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import stringfog.core.impl.util.text.StringDecoder2;
import stringfog.core.impl.util.text.AdCallback;

/**
 * 负责账号登录相关逻辑
 */
public class LoginManager {
    private static LoginManager instance = null;
    private Context context;
    private int appType;
    private String packageName;
    /**
     * Created lazily by registerCallback. While it is null, notifyLoginResult stops after writing
     * the preference.
     */
    private HashMap callbacks;
    private ExtraParams account;
    /**
     * isAnyLoggedIn relies on its values being Boolean. This class never puts entries into it
     * itself; they arrive through the map returned by getLoginStates.
     */
    private HashMap loginStates = new HashMap();

    private Activity activity = null;
    private boolean lifecycleReady = false;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Maps the result code to a report value. For example, 0 gives the success string, 2 gives
     * null and 1 falls to the default string.
     */
    private void reportLoginEvent(int loginResult, String code, String uuid) {
        String resultStr;
        switch (loginResult) {
            case 0: // login success
                resultStr = StringDecoder2.decrypt(new byte[]{}, 9);
                break;

            case 2: // logout
                resultStr = null;
                break;

            default:
                resultStr = StringDecoder2.decrypt(new byte[]{}, 122);
        }

        HashMap params = new HashMap();
        params.put(StringDecoder2.decrypt(new byte[]{}, 193), StringDecoder2.decrypt(new byte[]{}, 202));
        // HashMap accepts the null result value, so a logout entry is still sent with this key
        // present.
        params.put(AdCallback.decrypt(new byte[]{}, 201), resultStr);
        params.put(StringDecoder2.decrypt(new byte[]{}, 45), StringDecoder2.decrypt(new byte[]{}, 77));

        ReportHelper.reportStat(params, context, appType, packageName, code, uuid);
    }

    /**
     * 注册activity生命周期回调
     */
    private void registerLifecycle(Application application) {
        // A new listener is registered on each call, but init calls this only once because of its
        // context guard.
        application.registerActivityLifecycleCallbacks(new LifecycleCallbacks(this));
    }

    public boolean isAnyLoggedIn() {
        // Boxing makes true equal to any stored Boolean.TRUE, so one true entry is enough.
        return loginStates.containsValue(true);
    }

    public void notifyLoginResult(int loginResult, ExtraParams account, int reason) {

        // Before init, context is null, so the preference write is skipped but callbacks are still
        // notified.
        if (context != null) {
            SharedPreferences sharePreference = PreferenceManager.getDefaultSharedPreferences(context);
            boolean isLogin = loginResult == 0 && account != null;
            // commit writes synchronously on the calling thread. The flag is true only for result
            // 0 with a non-null account.
            sharePreference.edit().putBoolean(StringDecoder2.decrypt(new byte[]{}, 198), isLogin).commit();
        }

        if (callbacks == null) return;

        Set<Map.Entry> entrySet = (Set<Map.Entry>) callbacks.entrySet();

        for (Map.Entry entryWrapper : entrySet) {
            VivoAccountCallback wrapper = (VivoAccountCallback) entryWrapper.getValue();
            // registerCallback may store null callbacks, so they are skipped here.
            if (wrapper == null) {
                continue;
            }

            // Keys come from getCanonicalName, which can be null, so the null check guards this
            // log line.
            if (entryWrapper.getKey() != null && entryWrapper.getKey() instanceof String) {
                String caller = (String) entryWrapper.getKey();
                caller = AdCallback.decrypt(new byte[]{}, 50) + caller;
                LogUtils.i(AdCallback.decrypt(new byte[]{}, 7), caller);
            }

            String output = StringDecoder2.decrypt(new byte[]{}, 166) + wrapper.toString();
            LogUtils.i(AdCallback.decrypt(new byte[]{}, 64), output);

            // Picks one outcome per callback. Result 0 with an account logs in and reports, 2 logs
            // out without a report, and anything else, such as 1, cancels and reports with no code
            // or uuid.
            if (loginResult == 0 && account != null) {
                wrapper.onVivoAccountLogin(account.getOpenId(), account.getToken(), account.getUserName());
                reportLoginEvent(loginResult, account.getTarget(), account.getToken());
            } else if (loginResult == 2) {
                wrapper.onVivoAccountLogout(reason);
            } else {
                wrapper.onVivoAccountLoginCancel();
                reportLoginEvent(loginResult, null, null);
            }
        }
    }

    /**
     * Null activities are ignored. A second registration from the same activity class replaces the
     * first callback.
     */
    public void registerCallback(Activity currentActivity, VivoAccountCallback callback) {
        if (currentActivity == null) {
            return;
        }

        if (callbacks == null) {
            callbacks = new HashMap();
        }

        // getCanonicalName returns null for anonymous and local classes, so such activities share
        // a single null key.
        String mark = currentActivity.getClass().getCanonicalName();
        callbacks.put(mark, callback);
    }

    public static boolean setLifecycleReady(LoginManager manager, boolean ready) {
        manager.lifecycleReady = ready;
        return ready;
    }

    public static Activity getActivity(LoginManager manager) {
        return manager.activity;
    }

    public static Activity setActivity(LoginManager manager, Activity currentActivity) {
        manager.activity = currentActivity;
        return currentActivity;
    }

    public static HashMap getCallbacks(LoginManager manager) {
        return manager.callbacks;
    }

    public static HashMap getLoginStates(LoginManager manager) {
        return manager.loginStates;
    }

    public void openUrlInClient(Activity caller, String url, int accountAction) {

        // URLUtil.isNetworkUrl accepts only http and https URLs; any other URL returns without a
        // jump.
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }

        HashMap params = new HashMap();
        params.put(AdCallback.decrypt(new byte[]{}, 9), String.valueOf(1001));
        params.put(AdCallback.decrypt(new byte[]{}, 109), url);
        params.put(StringDecoder2.decrypt(new byte[]{}, 195), String.valueOf(accountAction));
        // Prefers the activity stored through setActivity, but the package name always comes from
        // the caller.
        Activity context = activity != null ? activity : caller;
        String oldPackage = caller.getPackageName();

        JumpUtils.jumpToClientActivity(context, StringDecoder2.decrypt(new byte[]{}, 239), oldPackage, params);
    }

    public void init(Context context, String packageName, boolean isDebug, VivoConfigInfo configInfo) {

        // Only the first call takes effect; later calls log a warning and keep the earlier
        // context, package and app type.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
            appType = configInfo.getAppType();
            String device = StringDecoder2.decrypt(new byte[]{}, 12) + this.packageName + StringDecoder2.decrypt(new byte[]{}, 9) + appType;
            LogUtils.d(AdCallback.decrypt(new byte[]{}, 236), device);

            // The cast requires getApplicationContext to return the Application object.
            registerLifecycle((Application) this.context);
        } else {
            LogUtils.w(StringDecoder2.decrypt(new byte[]{}, 192), AdCallback.decrypt(new byte[]{}, 186));

        }
    }

    public void reportVerifyState(String openId) {
        // A null or empty openId selects the first report value; any other openId selects the
        // second.
        ReportHelper.reportEvent(context, StringDecoder2.decrypt(new byte[]{}, 119), new String[]{
                TextUtils.isEmpty(openId) ? AdCallback.decrypt(new byte[]{}, 70)
                : AdCallback.decrypt(new byte[]{}, 51)
        });
    }

    public void setAccount(ExtraParams account) {
        this.account = account;
    }

    public ExtraParams getAccount() {
        return account;
    }
}
