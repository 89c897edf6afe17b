/*
 * Implements Reporter by routing calls to LoginManager, PayManager, ReportHelper, DataLoader,
 * TaskRunner or main-thread tasks. Several methods instead answer at once with fixed values.
 * initSdk must run first: it stores the context, app id and start time, builds a Handler on the
 * main looper and reports a start stat. setMissOrderHandler then creates the MissOrderReporter
 * that reportIdList and reportRoleEvent depend on. Listeners and tasks built with this instance
 * read its private state through the static accessors.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.core.ExtraParams;
import com.vivo.sdkplugin.order.MissOrderReporter;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.TaskRunner;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.net.DataLoader;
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
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.pay2.LoginManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.ParamUtils;
import com.vivo.unionsdk.web.CookieHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class UnionSdkImpl implements Reporter {
    /**
     * Stays null until initSdk runs. setMissOrderHandler throws while it is null, and the
     * reporting calls dereference it.
     */
    private Context context;
    private String appId;
    /**
     * Only setMissOrderHandler creates this. While it is null, reportIdList returns silently and
     * reportRoleEvent throws.
     */
    private MissOrderReporter eventHelper;
    /**
     * Bound to the main looper in initSdk. Until then, postToMainHandler drops every task.
     */
    private Handler mainHandler;
    /**
     * Epoch milliseconds taken in initSdk. ExitConfirmListener subtracts this value to get the
     * session duration.
     */
    private long startTime;

    /**
     * Each accessor returns the field as it stands, which is null or 0 before initSdk.
     */
    public static Context contextOf(UnionSdkImpl sdk) {
        return sdk.context;
    }

    public static String appIdOf(UnionSdkImpl sdk) {
        return sdk.appId;
    }

    public static MissOrderReporter missOrderReporterOf(UnionSdkImpl sdk) {
        return sdk.eventHelper;
    }

    public static long startTimeOf(UnionSdkImpl sdk) {
        return sdk.startTime;
    }

    /**
     * When initSdk has not run, the task is silently discarded rather than queued for later.
     */
    private void postToMainHandler(Runnable task) {
        if (mainHandler != null) {
            mainHandler.post(task);
        }
    }

    @Override
    public void initSdk(Context context, String appId, boolean isLandscape, VivoConfigInfo configInfo) {
        LoginManager.getInstance().init(context, appId, isLandscape, configInfo);
        this.context = context;
        // The stored context is dereferenced here. A null context therefore throws after
        // LoginManager has already been initialised.
        mainHandler = new Handler(this.context.getMainLooper());
        this.appId = appId;

        HashMap<String, String> params = new HashMap<>();
        // The same reading is stored in the field and sent in the stat, so the start stat and the
        // later exit duration share one clock value.
        startTime = System.currentTimeMillis();
        params.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 91), String.valueOf(startTime));
        params.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 6), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 133));

        params.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 158), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 216));
        // This matches the exit stat in ExitConfirmListener: type 1, the app's package name and a
        // null final argument.
        ReportHelper.reportStat(params, this.context, 1, this.context.getPackageName(), null);
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void checkUpdate(Context activity, String major, String minor, VivoCallback callback) {

    }

    @Override
    public void loginAccount(Activity activity, VivoAccountCallback cb) {
        // No login screen is started here. The callback is only registered with LoginManager for
        // this activity.
        LoginManager.getInstance().registerCallback(activity, cb);
    }

    @Override
    public void onLogoutComplete() {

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
        return LoginManager.getInstance().getAccount();
    }

    @Override
    public void payOrderWithRequestCode(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int requestCode) {
        PayManager.getInstance().startPayWithType(activity, vivoPayInfo, vivoPayCallback, requestCode);
    }

    @Override
    public void payOrder(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        PayManager.getInstance().startPay(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void reportEvent(Activity activity, String event, String ts, String eventId, String uuId) {

    }

    @Override
    public void showExitDialog(Activity activity, VivoExitCallback vivoExitCallback) {
        // A missing activity or callback turns this into a no-op, so no dialog is shown and no
        // callback fires.
        if (activity == null || vivoExitCallback == null) {
            return;
        }

        // Both listeners get this instance and the callback. setCancelable(false) and
        // setCanceledOnTouchOutside(false) leave the two buttons as the only way to close the
        // dialog.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(activity)
                        .setTitle(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 14))
                        .setNegativeButton(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 116), new ExitCancelListener(this, vivoExitCallback))
                        .setPositiveButton(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 11), new ExitConfirmListener(this, vivoExitCallback))
                        .setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        // The request parameters are the plugin target and tag, when CookieHelper finds plugin
        // info, plus whatever ParamUtils.fillParams adds for the activity.
        Map<String, String> map = new HashMap<>();

        ExtraParams extraParams = CookieHelper.parsePluginInfo(Constants.PLUGIN_NAME);
        // Without plugin info, the two keys are left out of the map entirely.
        if (extraParams != null) {
            String target = extraParams.getTarget();
            map.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 113), target);
            String tag = extraParams.getTag();
            map.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 131), tag);
        }
        ParamUtils.fillParams(activity, map);
        RealNameInfoHandler resultCallback = new RealNameInfoHandler(this, callback);
        // RealNameInfoHandler wraps the caller's callback, and RealNameInfoParser builds the
        // RealNameInfo from the response.
        DataLoader.load(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 103), map, resultCallback, new RealNameInfoParser(this));
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        // Always fails at once with code -11 and null data, and no recharge is started.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // Answers synchronously with the fixed status 3.
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public void openRealNameAuth(Activity activity) {
        TaskRunner.execute(new RealNameAuthTask(this, activity));
    }

    @Override
    public void submitRealName(Activity activity, FillRealNameCallback callback) {
        // Reports the event with status 5, then gives that same 5 to the callback.
        ReportHelper.reportEvent(context, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 90), new String[]{String.valueOf(5)});
        callback.onRealNameStatus(5);
    }

    @Override
    public void openCommunity(VivoCommunityCallback callback) {
        // Answers at once with false and two empty strings.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    public void notifyPayUnavailable(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        // Only logs a warning, and vivoPayCallback is not called here.
        LogUtils.warn(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 232), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 246));
    }

    @Override
    public void notifySignPayUnavailable(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        LogUtils.warn(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 116), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 35));
    }

    @Override
    public void reportIdList(List list, boolean append) {
        // Without a MissOrderReporter the whole call is skipped, including the event report below.
        if (eventHelper == null) {
            return;
        }

        // The list goes to ReportListTask on the main thread, while the rest of this method builds
        // a joined string on the caller's thread.
        postToMainHandler(new ReportListTask(this, list));

        // Entries are joined with the separator placed only between items, so ["a","b","c"] gives
        // a, sep, b, sep, c. Each entry is cast to String, so a non-String element throws
        // ClassCastException.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append((String) list.get(i));
            if (i < list.size() - 1) {
                sb.append(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 146));
            }
        }
        // An empty list gives an empty string, so no event is sent. The append flag chooses which
        // of two strings goes with the joined list.
        if (!TextUtils.isEmpty(sb.toString()))
            ReportHelper.reportEvent(context, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 185),
                    append ? u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 61) : u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 35), sb.toString());

    }

    @Override
    public void reportRoleEvent(String uncryptId) {
        // Unlike reportIdList, a missing MissOrderReporter is an error here and not a silent
        // return.
        if (eventHelper == null) {
            throw new RuntimeException(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 170));
        }

        // LoginTask carries uncryptId to the main thread, while the event below is reported at
        // once on the calling thread.
        postToMainHandler(new LoginTask(this, uncryptId));

        ReportHelper.reportEvent(context, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 1), new String[]{});
    }

    @Override
    public void submitRoleInfo(VivoRoleInfo vivoRoleInfo) {

    }

    @Override
    public void setMissOrderHandler(Context context, MissOrderEventHandler handler) {
        // The check and the reporter both use the context stored by initSdk and not the context
        // argument. Calling this before initSdk throws.
        if (this.context == null) {
            throw new RuntimeException(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 157));
        }
        eventHelper = new MissOrderReporter(this.context, handler);
        // Miss-order handling in PayManager is switched on together with the reporter. A second
        // call replaces the reporter.
        PayManager.getInstance().setMissOrderEnabled(true);
    }

    @Override
    public void setSecretaryHandler(Context context, SecretaryHandler handler) {
        // A null handler throws. Any other handler is told false with code 4 at once.
        if (handler == null) {
            throw new RuntimeException(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 186));
        }

        handler.onSecretaryEnable(false, 4);
    }

    @Override
    public void openGameCenter(Activity activity) {
        Map<String, String> mapParam = new HashMap<>();
        // Every value is a fixed string or the caller's package name. The package name is sent
        // under two keys and again as a separate argument.
        mapParam.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 7), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 195));
        mapParam.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 24), activity.getPackageName());
        mapParam.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 183), activity.getPackageName());
        mapParam.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 59), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 133));
        mapParam.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 87), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 116));
        JumpUtils.jumpToGameCenter(activity, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 235), activity.getPackageName(), mapParam);
    }

    @Override
    public void onJumpTypeSelected(VivoConstants.JumpType jumpType) {
        // Every jumpType gets the same short toast, and jumpType itself is not read. The context
        // comes from initSdk.
        Toast.makeText(context, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 7), Toast.LENGTH_SHORT).show();
    }

}
