/*
 * Static entry points the game calls. initSdk comes first: it registers the report and pay command
 * callbacks and the UI factory with CommandClient, then starts InitManager, whose reporter most of
 * the other calls forward to. login and signPay branch on InitManager.isNewPlatform(). On the new
 * platform they go to an activity-launch task or to the reporter; otherwise they go through
 * VivoUnionManager. verify skips the reporter and goes to AuthManager.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.callbacks.PayCommand;
import com.vivo.sdkplugin.callbacks.ReportCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.impl.ActivityHolder;
import com.vivo.unionsdk.impl.ActivityLaunchTask;
import com.vivo.unionsdk.impl.Reporter;
import com.vivo.unionsdk.pay2.AuthManager;
import com.vivo.unionsdk.pay2.InitManager;
import com.vivo.unionsdk.pay2.ReportController;
import com.vivo.unionsdk.pay2.VivoUnionManager;
import com.vivo.unionsdk.ui.UiComponentFactory;

import java.util.List;

/**
 * The SDK's public entry that the game calls; each call goes to the platform that the init
 * chose (InitManager.getReporter()).
 */
public class VivoUnionSDK {
    /**
     * Looked up on each call, so every method uses the reporter InitManager holds at that moment.
     */
    private static Reporter reporter() {
        return InitManager.getInstance().getReporter();
    }

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        // These registrations happen before InitManager.start, so the handlers are in place by the
        // time init runs.
        CommandClient.getInstance().registerCallback(new ReportCommand());
        CommandClient.getInstance().registerCallback(new PayCommand());
        CommandClient.getInstance().registerUiFactory(new UiComponentFactory());
        InitManager.getInstance().start(context, appId, debug, configInfo);
    }

    // the user agreed to the privacy policy: the init held back until now goes on
    public static void onPrivacyAgreed(Context context) {
        ReportController.getInstance().report(context);
    }

    // keeps the game's account callback; login(activity) starts a login
    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        reporter().loginAccount(activity, callback);
    }

    public static void login(Activity activity) {
        if (InitManager.getInstance().isNewPlatform()) {
            // On the new platform the launch task runs at once on the calling thread, with the
            // activity wrapped in an ActivityHolder; otherwise the activity is posted to
            // VivoUnionManager.
            new ActivityLaunchTask(new ActivityHolder(activity)).run();
        } else {
            VivoUnionManager.getInstance().postActivity(activity);
        }
    }

    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        reporter().payOrder(activity, payInfo, callback);
    }

    public static void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        reporter().recharge(activity, rechargeInfo, callback);
    }

    public static void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        if (InitManager.getInstance().isNewPlatform()) {
            // The new platform does not use VivoUnionManager's sign pay; the request and its
            // callback go to the reporter instead.
            reporter().notifySignPayUnavailable(activity, signPayInfo, callback);
        } else {
            VivoUnionManager.getInstance().startSignPay(activity, signPayInfo, callback);
        }
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        reporter().showExitDialog(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        reporter().queryRealNameInfo(activity, callback);
    }

    public static void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        reporter().submitRealName(activity, callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        reporter().setMissOrderHandler(context, handler);
    }

    public static void queryMissOrders(String uncryptId) {
        // The id is passed unchanged to the reporter as a role event.
        reporter().reportRoleEvent(uncryptId);
    }

    public static void sendCompleteOrders(List<String> transNos) {
        reporter().reportIdList(transNos, false);
    }

    // the app authenticity verification; the platform decides, its verdict goes to the callback
    public static void verify(Activity activity, String appId, AuthenticCallback callback) {
        AuthManager.getInstance().startAuth(callback, activity, appId);
    }
}
