/*
 * Declares each operation the SDK entry routes to a platform: init, login and logout, payment,
 * real-name, exit, missed orders, role info and other services. Five default methods are aliases
 * of abstract ones, so an implementation writes only the abstract methods and the aliases follow
 * them.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.core.ExtraParams;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;

import java.util.List;

/**
 * One platform behind the SDK's entry: the client-app platform (LegacyReporter) or the web
 * platform (UnionSdkImpl).
 */
public interface Reporter {
    void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo);

    /**
     * start and init below both just call initSdk, so overriding initSdk changes all three entry
     * points at once.
     */
    default void start(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        initSdk(context, appId, debug, configInfo);
    }

    default void init(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        initSdk(context, appId, debug, configInfo);
    }

    /**
     * By default the session id is the app id, so it is null whenever getAppId returns null.
     */
    default String getSessionId() {
        return getAppId();
    }

    /**
     * Looks a plugin up through getAccountInfo, passing the package name as that method's
     * uncryptId parameter.
     */
    default ExtraParams findPlugin(String packageName) {
        return getAccountInfo(packageName);
    }

    /**
     * Same as payOrder; the variant that carries a request code is payOrderWithRequestCode.
     */
    default void startPayOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        payOrder(activity, payInfo, callback);
    }

    String getAppId();

    void checkUpdate(Context activity, String major, String minor, VivoCallback callback);

    void loginAccount(Activity activity, VivoAccountCallback callback);

    void onLogoutComplete();

    void removeFloatView();

    void onStatusChanged(int status);

    void onRecordStatus(int status);

    /**
     * Both getAccountInfo and findPlugin end here, so this is the one lookup an implementation
     * supplies.
     */
    ExtraParams getAccountInfo(String uncryptId);

    void payOrderWithRequestCode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int requestCode);

    void payOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void reportEvent(Activity activity, String event, String ts, String eventId, String uuId);

    void showExitDialog(Activity activity, VivoExitCallback callback);

    void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void openRealNameAuth(Activity activity);

    void submitRealName(Activity activity, FillRealNameCallback callback);

    void openCommunity(VivoCommunityCallback callback);

    void notifyPayUnavailable(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void notifySignPayUnavailable(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback);

    void reportIdList(List list, boolean append);

    void reportRoleEvent(String uncryptId);

    void submitRoleInfo(VivoRoleInfo roleInfo);

    void setMissOrderHandler(Context context, MissOrderEventHandler handler);

    void setSecretaryHandler(Context context, SecretaryHandler handler);

    void openGameCenter(Activity activity);

    void onJumpTypeSelected(VivoConstants.JumpType jumpType);
}
