/*
 * Implements Reporter by forwarding calls to the VivoUnionManager singleton, mostly one call per
 * method with the arguments unchanged under a different operation name; for example, loginAccount
 * calls startAccountLogin and showExitDialog calls exit. The only local state is the app id kept
 * by initSdk. Plugin lookups go to PluginManager instead of the manager. Several methods have
 * empty bodies here and do nothing, including some that take a callback.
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
import com.vivo.unionsdk.pay2.VivoUnionManager;

/**
 * The client-app platform: each call goes to the SDK's manager (VivoUnionManager).
 */
public class LegacyReporter implements Reporter {
    /**
     * Set by initSdk; getAppId and the default getSessionId return null until then.
     */
    private String appId;

    /**
     * Looks the singleton up on every call rather than holding a reference.
     */
    private VivoUnionManager manager() {
        return VivoUnionManager.getInstance();
    }

    @Override
    public void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        // Stored before the manager call, so getAppId returns it even if the manager's init
        // throws.
        this.appId = appId;
        manager().init(context, appId, debug, configInfo);
    }

    @Override
    public String getAppId() {
        return appId;
    }

    /**
     * Empty on this platform: the callback is never called.
     */
    @Override
    public void checkUpdate(Context activity, String major, String minor, VivoCallback callback) {
    }

    @Override
    public void loginAccount(Activity activity, VivoAccountCallback callback) {
        manager().startAccountLogin(activity, callback);
    }

    @Override
    public void onLogoutComplete() {
        manager().logout();
    }

    @Override
    public void removeFloatView() {
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void onRecordStatus(int status) {
    }

    @Override
    public ExtraParams getAccountInfo(String uncryptId) {
        // The uncryptId is passed to PluginManager as a package name; the default findPlugin
        // returns the same lookup.
        return com.vivo.sdkplugin.core.PluginManager.getInstance().getPluginByPackage(uncryptId);
    }

    @Override
    public void payOrderWithRequestCode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int requestCode) {
        // The request code goes through unchanged to startPayOrderWithMode, while payOrder below
        // uses pay with no request code.
        manager().startPayOrderWithMode(activity, payInfo, callback, requestCode);
    }

    @Override
    public void payOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        manager().pay(activity, payInfo, callback);
    }

    @Override
    public void reportEvent(Activity activity, String event, String ts, String eventId, String uuId) {
    }

    @Override
    public void showExitDialog(Activity activity, VivoExitCallback callback) {
        manager().exit(activity, callback);
    }

    @Override
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        manager().startRealNameInfo(activity, callback);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        manager().recharge(activity, rechargeInfo, callback);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        manager().requestVibrateStatus(callback);
    }

    @Override
    public void openRealNameAuth(Activity activity) {
    }

    @Override
    public void submitRealName(Activity activity, FillRealNameCallback callback) {
        manager().startRealName(activity, callback);
    }

    @Override
    public void openCommunity(VivoCommunityCallback callback) {
        manager().requestCommunity(callback);
    }

    /**
     * Empty on this platform: the pay callback is not called.
     */
    @Override
    public void notifyPayUnavailable(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
    }

    /**
     * Starts the sign-pay flow through startSignPay with the same info and callback.
     */
    @Override
    public void notifySignPayUnavailable(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        manager().startSignPay(activity, signPayInfo, callback);
    }

    @Override
    public void reportIdList(List list, boolean append) {
        // The append flag goes straight to notifyMissOrder together with the list.
        manager().notifyMissOrder(list, append);
    }

    @Override
    public void reportRoleEvent(String uncryptId) {
        manager().showMissOrder(uncryptId);
    }

    @Override
    public void submitRoleInfo(VivoRoleInfo roleInfo) {
        manager().reportRoleInfo(roleInfo);
    }

    @Override
    public void setMissOrderHandler(Context context, MissOrderEventHandler handler) {
        manager().registerMissOrder(context, handler);
    }

    @Override
    public void setSecretaryHandler(Context context, SecretaryHandler handler) {
        manager().registerSecretaryHandler(context, handler);
    }

    @Override
    public void openGameCenter(Activity activity) {
        manager().openGameCenter(activity);
    }

    @Override
    public void onJumpTypeSelected(VivoConstants.JumpType jumpType) {
        manager().jumpTo(jumpType);
    }
}
