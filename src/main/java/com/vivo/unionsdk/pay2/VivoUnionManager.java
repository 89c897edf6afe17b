/*
 * Coordinates the SDK for a host app as one process-wide singleton. init stores the application
 * context, main-thread Handler, package receiver, lifecycle tracking and a StatusController, and
 * the controller's state then decides whether later calls run at once. Most public entry points
 * check their arguments and post a task object to the main Handler. Calls made before the SDK is
 * ready are recorded in pendingAction and its pending fields, and onInitResult replays them.
 * Results from the remote side come back through onPayResult, onOrderResult, onLogoutResult and
 * similar methods, which look up the stored callbacks, often keyed by order number. The static
 * methods that take the manager as their first argument read and write its private state for the
 * companion task classes.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callbacks.PayListener;
import com.vivo.sdkplugin.callbacks.ResultListener;
import com.vivo.sdkplugin.core.ExtraParams;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.sdkplugin.order.MissOrderReporter;
import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.ForumManager;
import com.vivo.unionsdk.PayTimeStore;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.launch.AccountStateManager;
import com.vivo.unionsdk.launch.PayStateBase;
import com.vivo.unionsdk.launch.StatusController;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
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
import com.vivo.unionsdk.pay.ParamStore;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import strings.decoder.runtime.table.codec.StringDecoder2;
import strings.decoder.runtime.table.codec.AdCallback;

/**
 * Owns all session state for the SDK. Get it through getInstance, and call init before any other
 * method, because most paths either return early or throw while context is null.
 */
public class VivoUnionManager {
    /**
     * Counter handed out by nextSequence. It is static, so it is shared across the whole process
     * and not tied to the instance.
     */
    private static int sequence;
    private static VivoUnionManager instance;
    private SecretaryHandler secretaryHandler;
    private StatusController loginHelper;
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Counts the assist-view retries in onRemoteDisconnected. This class only ever increments it,
     * capped at five, so the retry happens at most five times for the life of the manager.
     */
    private int loginRetryCount;
    private MissOrderReporter missOrderHelper;
    /**
     * This field, pendingExtUid, pendingNickName and pendingTarget hold the arguments of a
     * deferred startPayFlow call while pendingAction is 4.
     */
    private String pendingToken;
    private Handler mainHandler;
    private boolean debugMode;
    private boolean missOrderRegistered;
    private String packageName; // 当前包名
    /**
     * This field, pendingRechargeInfo and payCallback hold the arguments of a deferred pay or
     * recharge that onInitResult replays for actions 1 to 3.
     */
    private VivoPayInfo pendingPayInfo;
    private String appId;
    private VivoRechargeInfo pendingRechargeInfo; // 充值内容
    private int appType;
    private VivoPayCallback payCallback;
    /**
     * Maps keys to HashSets of VivoAccountCallback. notifyAccountLogin walks every set and skips
     * null sets and null callbacks.
     */
    private HashMap callbackMap;
    private SignPayResultCallback signPayCallback;
    private VivoExitCallback exitCallback;
    private SignPayInfo signPayInfo;
    private VivoCommunityCallback communityCallback;
    private String pendingExtUid;
    private FillRealNameCallback realNameCallback;
    /**
     * Pay type that onInitResult passes to the four-argument pay when it replays action 2.
     */
    private int pendingPayType;
    private VivoRealNameInfoCallback realNameInfoCallback; // 查询是否实名回调
    private String pendingNickName;
    private PayFlow secretaryManager;
    private String pendingTarget;
    private Activity pendingActivity;
    private MissOrderEventHandler missOrderHandler;
    private VibrateStatusCallback vibrateCallback;
    /**
     * Holds two values: index 0 is the width and index 1 is the depth. showAssistView loads it
     * lazily from PayTimeStore, and onConnected overwrites and saves it.
     */
    private int[] windowSize;
    private ForumManager forumManager;
    private PayListener payListener;
    private ResultListener serverListener;
    private boolean loginState = false;
    /**
     * Starts true and is never changed in this class. When it is false, showAssistView returns
     * early if this package has no plugin session, and onInitResult skips its assist view.
     */
    private boolean sdkInstalledCheck = true;
    private boolean selfCheck = true; // 是否进行自我检查
    /**
     * The activities that are currently attached, with no duplicates. An empty list hides the
     * assist view, and for app type 0 it stops the forum manager.
     */
    private ArrayList activityStack = new ArrayList();
    private HashSet accountListeners = new HashSet();
    private Activity currentActivity = null; // 当前的Activity
    private Thread shutdownThread = null;
    /**
     * Maps an order number to its VivoPayCallback. The key is either the game's order number or
     * the platform transaction number, depending on the flag each result callback receives.
     */
    private HashMap payCallbacks = new HashMap(); // pay callback list
    /**
     * Maps an order number to its SignPayResultCallback. onSignPayResult removes each entry as it
     * delivers it, so every callback fires at most once.
     */
    private HashMap signPayCallbacks = new HashMap(); // sign pay callback list
    /**
     * Maps a key to a VivoCallback. onCallbackResult removes the entry whether or not it found a
     * callback.
     */
    private Map pendingCallbacks = new HashMap();
    /**
     * A single slot for the operation to replay in onInitResult: -1 means none, and 0 to 6 each
     * pick a replay branch. Because there is only one slot, deferring a second operation replaces
     * the first.
     */
    private int pendingAction = -1; // 记录下一次操作类型
    /**
     * Set by registerSecretary. Until it is true, onMessageCountChanged logs an error instead of
     * forwarding the count.
     */
    private boolean secretaryRegistered = false;
    /**
     * Registered by registerPackageReceiver for the two actions and the data scheme built there.
     */
    private BroadcastReceiver packageReceiver = new PackageReceiver(this);
    private Runnable delayedTask = new DelayedTask(this);

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private VivoUnionManager() {
        // prevent construct
    }

    /**
     * This method and the other static ones that take a manager let the companion task classes
     * reach private fields. Each static setter returns the value it stored, so a call can be used
     * inside an expression.
     */
    public static Handler getMainHandler(VivoUnionManager manager) {
        return manager.mainHandler;
    }

    public static VivoExitCallback getExitCallback(VivoUnionManager manager) {
        return manager.exitCallback;
    }

    /**
     * Does nothing when the activity is null or finishing. It only dismisses the dialog most
     * recently created by showProgressDialog, because every call there replaces the reference.
     */
    private void dismissProgressDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    public static void dismissProgressDialog(VivoUnionManager manager, Activity activity) {
        manager.dismissProgressDialog(activity);
    }

    public static int setPendingAction(VivoUnionManager manager, int action) {
        manager.pendingAction = action;
        return action;
    }

    /**
     * 获取VUA Manager单例
     *
     * @return VUA Manager（Vivo Union Manager）
     */
    public static synchronized VivoUnionManager getInstance() {
        // Synchronized lazy creation. Concurrent first calls still get the same instance.
        if (instance == null) {
            instance = new VivoUnionManager();
        }
        return instance;
    }

    /**
     * Fills in the identity fields of payInfo before turning it into a map. App type 1 copies uid,
     * extUid and token from the plugin session registered for packageName. App type 2 copies
     * extUid into uid. Any other type only logs and leaves payInfo unchanged.
     */
    private Map buildPayParams(VivoPayInfo payInfo) {
        String token = null;
        if (appType == 1) {
            ExtraParams plugin = PluginManager.getInstance().getPluginByPackage(packageName);
            if (plugin != null) {
                // The local token receives the session's extUid, not its token. That value is what
                // ends up in the extra map entry below.
                token = plugin.getExtUid();
                payInfo.setUid(plugin.getTarget());
                payInfo.setExtUid(plugin.getExtUid());
                payInfo.setToken(plugin.getToken()); // 令牌
            }
        } else if (appType == 2) {
            payInfo.setUid(payInfo.getExtUid());
        } else {
            LogUtils.e(StringDecoder2.decode(new byte[]{}, 209), AdCallback.decode(new byte[]{}, 133));
        }
        // Runs after the mutations above, so the map reflects the uid, extUid and token that were
        // copied in.
        Map params = payInfo.toMapParams();
        // The value is null unless the app type is 1 and a plugin session exists for packageName.
        params.put(AdCallback.decode(new byte[]{}, 122), token);
        return params;
    }

    public static void showProgressDialog(VivoUnionManager manager, Activity activity) {
        manager.showProgressDialog(activity);
    }

    public static void logPayInfo(VivoUnionManager manager, VivoPayInfo payInfo) {
        manager.logPayInfo(payInfo);
    }

    public static boolean isDebugMode(VivoUnionManager manager) {
        return manager.debugMode;
    }

    public static boolean checkSdkReady(VivoUnionManager manager, boolean showInstallPrompt) {
        return manager.checkSdkReady(showInstallPrompt);
    }

    public static Activity getCurrentActivity(VivoUnionManager manager) {
        return manager.currentActivity;
    }

    private String getPackageName() {
        return packageName;
    }

    public static ForumManager getForumManager(VivoUnionManager manager) {
        return manager.forumManager;
    }

    /**
     * Reports one analytics event with a single-element value array, using the application context
     * from init.
     */
    private void sendServiceStart() {
        String[] values = new String[]{StringDecoder2.decode(new byte[]{}, 135)};
        ReportHelper.reportEvent(context, AdCallback.decode(new byte[]{}, 31), values);
    }

    /**
     * Sends the registration command and sets secretaryRegistered straight away, without waiting
     * for any reply from the server.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        secretaryRegistered = true;
    }

    public static int setPendingPayType(VivoUnionManager manager, int payType) {
        manager.pendingPayType = payType;
        return payType;
    }

    public static Activity setCurrentActivity(VivoUnionManager manager, Activity activity) {
        manager.currentActivity = activity;
        return activity;
    }

    public static Context getContext(VivoUnionManager manager) {
        return manager.context;
    }

    public static VivoPayInfo setPendingPayInfo(VivoUnionManager manager, VivoPayInfo payInfo) {
        manager.pendingPayInfo = payInfo;
        return payInfo;
    }

    /**
     * The contains check keeps the list free of duplicates. Once the activity is added the size is
     * at least one, so for app type 0 every attach notifies forumManager.onActivityStarted.
     */
    private void onActivityAttached(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
        showAssistView(StringDecoder2.decode(new byte[]{}, 112));
        if (appType == 0 && activityStack.size() > 0) {
            forumManager.onActivityStarted();
        }
    }

    /**
     * Logs the payInfo's toString output after a fixed prefix.
     */
    private void logPayInfo(VivoPayInfo payInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append(AdCallback.decode(new byte[]{}, 232)).append(payInfo);
        LogUtils.i(AdCallback.decode(new byte[]{}, 89), sb.toString());
    }

    public static StatusController getLoginHelper(VivoUnionManager manager) {
        return manager.loginHelper;
    }

    /**
     * Creates a new dialog on each call, and it cannot be cancelled by touch or back. It always
     * schedules a ShowToastTask to run 3000 ms later, whether or not the dialog has been dismissed
     * by then. mainHandler must already exist, so init has to have run.
     */
    private void showProgressDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(Constants.getMessage(AdCallback.decode(new byte[]{}, 215)));
            // A dialog that was just built is not showing yet, so this check always passes.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            mainHandler.postDelayed(new ShowToastTask(this, activity), 3000L);
        }
    }

    public static void onActivityAttached(VivoUnionManager manager, Activity activity) {
        manager.onActivityAttached(activity);
    }

    public static boolean isSdkReady(VivoUnionManager manager) {
        return manager.isSdkReady();
    }

    public static int getAppType(VivoUnionManager manager) {
        return manager.appType;
    }

    /**
     * Asks the remote side to draw the assist view with the stored window size and the current
     * activity's full-screen flag. It returns early when there are no attached activities, or when
     * there is no plugin session and sdkInstalledCheck is false.
     */
    private void showAssistView(String bgStyle) {
        if (PluginManager.getInstance().getPluginByPackage(context.getPackageName()) == null && !sdkInstalledCheck) {
            LogUtils.d(StringDecoder2.decode(new byte[]{}, 238), StringDecoder2.decode(new byte[]{}, 214) + sdkInstalledCheck);
            return;
        }
        if (activityStack.size() <= 0) {
            return;
        }

        // Loaded once and then reused. After that only onConnected changes the size.
        if (windowSize == null) {
            windowSize = PayTimeStore.getInstance(context).getTimes();
        }

        Activity activity = getCurrentActivity();
        // Defaults to full screen when no activity is current.
        boolean isFullScreen = true;
        if (activity != null) {
            isFullScreen = AppUtils.isFullScreen(activity);
        }

        // Assumes the array has at least two elements. sendShowAssistView still drops the command
        // unless the SDK state is 0.
        sendShowAssistView(context.getPackageName(), windowSize[0], windowSize[1], isFullScreen, bgStyle);
    }

    public static PayFlow getSecretaryManager(VivoUnionManager manager) {
        return manager.secretaryManager;
    }

    /**
     * Logs the order number and removes its entry. Removing a key that is not present changes
     * nothing.
     */
    private void removePayCallback(String orderNumber) {
        String message = AdCallback.decode(new byte[]{}, 177) + orderNumber;
        LogUtils.i(AdCallback.decode(new byte[]{}, 221), message);

        payCallbacks.remove(orderNumber);
    }

    public static HashMap getCallbackMap(VivoUnionManager manager) {
        return manager.callbackMap;
    }

    /**
     * Reports the status and then invokes and clears realNameCallback, so each registered callback
     * fires once. The callback must be non-null, which onRealNameResult checks before it calls
     * here.
     */
    private void notifyRealNameStatus(int targetType) {
        String[] values = new String[]{String.valueOf(targetType)};
        ReportHelper.reportEvent(context, AdCallback.decode(new byte[]{}, 206), values);
        realNameCallback.onRealNameStatus(targetType);
        realNameCallback = null;
    }

    public static VivoCommunityCallback getCommunityCallback(VivoUnionManager manager) {
        return manager.communityCallback;
    }

    public static void sendServiceStart(VivoUnionManager manager) {
        manager.sendServiceStart();
    }

    public static HashMap getPayCallbacks(VivoUnionManager manager) {
        return manager.payCallbacks;
    }

    public static HashMap getSignPayCallbacks(VivoUnionManager manager) {
        return manager.signPayCallbacks;
    }

    public static String getPackageName(VivoUnionManager manager) {
        return manager.packageName;
    }

    public static Runnable getDelayedTask(VivoUnionManager manager) {
        return manager.delayedTask;
    }

    /**
     * Returns the current value and then increments it, so successive calls give 0, 1, 2 and so
     * on.
     */
    public static int nextSequence() {
        return sequence++;
    }

    public static HashSet getAccountListeners(VivoUnionManager manager) {
        return manager.accountListeners;
    }

    /**
     * Sends the registration command and builds the reporter around the current missOrderHandler.
     * It then sets missOrderRegistered, which showMissOrder and notifyMissOrder(List) require.
     */
    private void registerMissOrderHandler() {
        MissOrderHandlerCommand missOrderHandlerCommand = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), missOrderHandlerCommand);
        missOrderHelper = new MissOrderReporter(context, missOrderHandler);
        missOrderRegistered = true;
    }

    public static VivoRealNameInfoCallback getRealNameInfoCallback(VivoUnionManager manager) {
        return manager.realNameInfoCallback;
    }

    /**
     * The same readiness check as checkSdkReady(true), which means it can also show the toast.
     */
    private boolean isSdkReady() {
        return checkSdkReady(true);
    }

    public static Map getPendingCallbacks(VivoUnionManager manager) {
        return manager.pendingCallbacks;
    }

    /**
     * Registers on the application context, so the receiver stays registered beyond any single
     * activity.
     */
    private void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 75));
        intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 143));
        intentFilter.addDataScheme(AdCallback.decode(new byte[]{}, 242));
        context.registerReceiver(packageReceiver, intentFilter);
    }

    private int getAppType() {
        return appType;
    }

    /**
     * Chooses one of four routes from whether this package has a plugin session and from the ROM
     * version. With a session and a version of 1540 or more, it sends JumpIndirectCommand FORUM.
     * With a session and a version from 600 to 1539, it jumps to a URL with the package name
     * substituted in. With no session and a version of 1500 or more, it uses jump type 2. Anything
     * else falls to jumpToClientActivity with the account id. For example, a session with version
     * 1200 takes the URL route, while no session with version 1400 takes the last route.
     */
    private void openForum() {
        int romVersion = AppUtils.getRomVersion(context, AdCallback.decode(new byte[]{}, 151));
        boolean sdkInstalled = PluginManager.getInstance().getPluginByPackage(packageName) != null;
        if (sdkInstalled && romVersion >= 600) {
            if (romVersion >= 1540) {
                JumpIndirectCommand indirectCommand = new JumpIndirectCommand();
                indirectCommand.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName, indirectCommand);
            } else {
                HashMap paramMap = new HashMap<>();
                paramMap.put(StringDecoder2.decode(new byte[]{}, 233), AdCallback.decode(new byte[]{}, 153));
                paramMap.put(AdCallback.decode(new byte[]{}, 199), StringDecoder2.decode(new byte[]{}, 218));
                // Replaces the placeholder in the decoded template with packageName to form the
                // target URL.
                String url = StringDecoder2.decode(new byte[]{}, 222).replace(AdCallback.decode(new byte[]{}, 153), packageName);
                JumpUtils.jumpTo(getCurrentActivity(), url, packageName, paramMap);
            }
        } else if (!sdkInstalled && romVersion >= 1500) {
            HashMap paramMap = new HashMap();
            paramMap.put(StringDecoder2.decode(new byte[]{}, 134), String.valueOf(true));
            JumpUtils.jumpTo(getCurrentActivity(), 2, packageName, paramMap);
        } else {
            HashMap paramMap = new HashMap();
            paramMap.put(AdCallback.decode(new byte[]{}, 4), String.valueOf(26));
            paramMap.put(StringDecoder2.decode(new byte[]{}, 140), VivoUnionManager.getInstance().getAccountId());
            paramMap.put(AdCallback.decode(new byte[]{}, 136), String.valueOf(true));
            JumpUtils.jumpToClientActivity(getCurrentActivity(), StringDecoder2.decode(new byte[]{}, 38), context.getPackageName(), paramMap);
        }
    }

    /**
     * For the package that called init, it answers from this instance's appType. For any other
     * package, it asks CommandServer for the caller's recorded type.
     */
    public static int queryAppType(Context context, String callerPkg) {
        if (isCurrentPackage(context)) {
            return getInstance().getAppType();
        } else {
            return CommandServer.getInstance(context).getAppType(callerPkg);
        }
    }

    public static Activity setPendingActivity(VivoUnionManager manager, Activity activity) {
        manager.pendingActivity = activity;
        return activity;
    }

    public static MissOrderReporter getMissOrderHelper(VivoUnionManager manager) {
        return manager.missOrderHelper;
    }

    public static FillRealNameCallback setRealNameCallback(VivoUnionManager manager, FillRealNameCallback callback) {
        manager.realNameCallback = callback;
        return callback;
    }

    public static SignPayInfo setSignPayInfo(VivoUnionManager manager, SignPayInfo info) {
        manager.signPayInfo = info;
        return info;
    }

    public static SignPayResultCallback setSignPayCallback(VivoUnionManager manager, SignPayResultCallback callback) {
        manager.signPayCallback = callback;
        return callback;
    }

    public static VibrateStatusCallback setVibrateCallback(VivoUnionManager manager, VibrateStatusCallback callback) {
        manager.vibrateCallback = callback;
        return callback;
    }

    public static VivoCommunityCallback setCommunityCallback(VivoUnionManager manager, VivoCommunityCallback callback) {
        manager.communityCallback = callback;
        return callback;
    }

    public static VivoExitCallback setExitCallback(VivoUnionManager manager, VivoExitCallback callback) {
        manager.exitCallback = callback;
        return callback;
    }

    public static VivoPayCallback setPayCallback(VivoUnionManager manager, VivoPayCallback callback) {
        manager.payCallback = callback;
        return callback;
    }

    public static VivoRealNameInfoCallback setRealNameInfoCallback(VivoUnionManager manager, VivoRealNameInfoCallback callback) {
        manager.realNameInfoCallback = callback;
        return callback;
    }

    public static VivoRechargeInfo setPendingRechargeInfo(VivoUnionManager manager, VivoRechargeInfo rechargeInfo) {
        manager.pendingRechargeInfo = rechargeInfo;
        return rechargeInfo;
    }

    public static HashMap setCallbackMap(VivoUnionManager manager, HashMap map) {
        manager.callbackMap = map;
        return map;
    }

    public static Map buildPayParams(VivoUnionManager manager, VivoPayInfo payInfo) {
        return manager.buildPayParams(payInfo);
    }

    /**
     * Saves a preference that is true only for state 0 with non-null account info, using commit so
     * the write completes before callbacks run. It then notifies every callback in every set:
     * state 0 is a login, state 2 is a logout carrying errorCode, and any other value is a cancel.
     */
    private void notifyAccountLogin(int state, ExtraParams accountInfo, int errorCode) {
        if (context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            boolean flag = (state == 0 && accountInfo != null);
            sp.edit().putBoolean(AdCallback.decode(new byte[]{}, 176), flag).commit();
        }
        if (callbackMap != null) {

            Iterator iterator = callbackMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                HashSet callbackSet = (HashSet) entry.getValue();
                if (callbackSet == null) {
                    continue;
                }
                if (entry.getKey() != null && entry.getKey() instanceof String) {
                    String key = (String) entry.getKey();
                    String message = StringDecoder2.decode(new byte[]{}, 186) + key;
                    LogUtils.i(StringDecoder2.decode(new byte[]{}, 189), message);
                }

                for (Iterator callbackIterator = callbackSet.iterator(); callbackIterator.hasNext(); ) {
                    VivoAccountCallback callback = (VivoAccountCallback) callbackIterator.next();
                    if (callback == null) {
                        continue;
                    }
                    String message = StringDecoder2.decode(new byte[]{}, 39) + callback.toString();
                    LogUtils.i(StringDecoder2.decode(new byte[]{}, 84), message);

                    // State 0 reads accountInfo, so callers must pass non-null account info with
                    // it. loginAccount does this, while onLogoutResult and onLoginCancel pass null
                    // with states 2 and 1.
                    if (state == 0) {
                        String nickName = accountInfo.getNickName();
                        // An empty nickname falls back to the account alias.
                        if (TextUtils.isEmpty(nickName)) {
                            LogUtils.d(AdCallback.decode(new byte[]{}, 87), AdCallback.decode(new byte[]{}, 167));
                            nickName = accountInfo.getAlias();
                        }
                        callback.onVivoAccountLogin(accountInfo.getOpenId(), accountInfo.getAuthToken(), nickName);
                        // Runs inside the loop, so the same account is saved once for each
                        // notified callback.
                        ParamStore.getInstance().saveParams(accountInfo);
                    } else if (state == 2) {
                        callback.onVivoAccountLogout(errorCode);
                    } else {
                        callback.onVivoAccountLoginCancel();
                    }
                }
            }
        }
    }

    /**
     * Hides the assist view only when no activity is attached. The long and the string are passed
     * on as the delay and action arguments of sendHideAssistView.
     */
    private void hideAssistViewIfIdle(long appId, String extUid) {
        if (activityStack.size() <= 0) {
            sendHideAssistView(context.getPackageName(), appId, extUid);
        }
    }

    /**
     * Removes the activity and hides the assist view if the list is now empty. For app type 0, an
     * empty list also stops the forum manager, which mirrors onActivityAttached.
     */
    private void onActivityDetached(Activity activity, long appId, String extUid) {
        activityStack.remove(activity);
        hideAssistViewIfIdle(appId, extUid);
        if (appType == 0 && activityStack.size() <= 0) {
            forumManager.onActivityStopped();
        }
    }

    /**
     * ActivityTracker feeds onActivityAttached and onActivityDetached through the static bridges.
     * init passes its application context cast to Application, so that context must really be an
     * Application.
     */
    private void registerLifecycle(Application app) {
        app.registerActivityLifecycleCallbacks(new ActivityTracker(this));
        if (context == null) {
            return;
        }
        context.registerComponentCallbacks(new ComponentCallbackListener(this));
    }

    public static void notifyRealNameStatus(VivoUnionManager manager, int targetType) {
        manager.notifyRealNameStatus(targetType);
    }

    public static void onActivityDetached(VivoUnionManager manager, Activity activity, long appId, String extUid) {
        manager.onActivityDetached(activity, appId, extUid);
    }

    public static void sendHideAssistView(VivoUnionManager manager, String sender, long delay, String action) {
        manager.sendHideAssistView(sender, delay, action);
    }

    /**
     * Drops the runnable silently when mainHandler is null, which is the case before init. So
     * every posting entry point does nothing until init has run.
     */
    private void postToMainHandler(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    /**
     * Passes false so no toast appears. checkSdkReady can still throw, or post a RetryTask, before
     * this returns.
     */
    private void sendShowAssistView(String sender, int width, int depth, boolean fullScreen, String action) {
        if (!checkSdkReady(false)) {
            return;
        }
        ShowAssitViewCommand ShowAssitViewCommand = new ShowAssitViewCommand();
        ShowAssitViewCommand.setCommandParams(width, depth, fullScreen, action);
        CommandClient.getInstance().sendCommandToServer(sender, ShowAssitViewCommand);
    }

    /**
     * Mirrors sendShowAssistView and is sent only when the SDK state is 0.
     */
    private void sendHideAssistView(String sender, long delay, String action) {
        if (!checkSdkReady(false)) {
            return;
        }
        HideAssitViewCommand ShowAssitViewCommand = new HideAssitViewCommand();
        ShowAssitViewCommand.setCommandParams(delay, action);
        CommandClient.getInstance().sendCommandToServer(sender, ShowAssitViewCommand);
    }

    /**
     * Returns false until init has set packageName, and also for any context that belongs to
     * another package.
     */
    private static boolean isCurrentPackage(Context context) {
        String packageName = getInstance().getPackageName();
        return (!TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName()));
    }

    public static boolean setLoginState(VivoUnionManager manager, boolean loginState) {
        manager.loginState = loginState;
        return loginState;
    }

    /**
     * Throws when context is null or belongs to another package. Any state other than 0 or 2 logs
     * a warning with a Throwable to capture the stack, and shows a toast when showInstallPrompt is
     * set. Any state other than 0, 1 or 2 also posts a RetryTask. The result is true only for
     * state 0, because invalid is never set. For example, state 2 gives false with no toast or
     * retry. State 1 gives false with a toast and a warning but no retry. State 3 gives false with
     * a toast, a warning and a RetryTask.
     */
    private boolean checkSdkReady(boolean showInstallPrompt) {
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 117));
        }
        int code = loginHelper.getState();
        boolean invalid = false;
        if (code != 2 && code != 0) {
            if (showInstallPrompt) {
                Toast.makeText(context, Constants.getMessage(StringDecoder2.decode(new byte[]{}, 242)), Toast.LENGTH_SHORT).show();
            }
            String message = AdCallback.decode(new byte[]{}, 130) + code;
            Throwable throwable = new Throwable();
            LogUtils.w(AdCallback.decode(new byte[]{}, 186), message, throwable);
        }
        if (!isCurrentPackage(context)) {
            throw new IllegalArgumentException(AdCallback.decode(new byte[]{}, 105));
        }
        if (code != 0 && code != 2 && code != 1) {
            postToMainHandler(new RetryTask(this, code));
        }
        return code == 0 ? true : invalid;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Delegates to the login controller's getFilePath, and returns null before init has created
     * the controller.
     */
    public String getAccountId() {
        StatusController loginHelper = this.loginHelper;
        return (loginHelper == null) ? null : loginHelper.getFilePath();
    }

    public void postStatusUpdate(int state) {
        postToMainHandler(new StatusUpdateTask(this, state));
    }

    /**
     * Called when the exit is confirmed. It requests a logout with code 20000 before running
     * onExitConfirm, then clears the callback so a repeated confirm does nothing. The PayFlow
     * flags are reset in every case.
     */
    public void onConfirm(String data) {
        String message = StringDecoder2.decode(new byte[]{}, 40) + data;
        LogUtils.i(StringDecoder2.decode(new byte[]{}, 249), message);

        if (exitCallback != null) {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }
        PayFlow authHelper = secretaryManager;
        if (authHelper != null) {
            authHelper.resetFlags();
        }
    }

    /**
     * Codes 0 and 1 tell every account callback about the logout, passing the code along. Any
     * other code only resets the PayFlow flags. In every case the assist view is hidden with zero
     * delay.
     */
    public void onLogoutResult(int code) {
        String message = StringDecoder2.decode(new byte[]{}, 118) + code;
        LogUtils.d(AdCallback.decode(new byte[]{}, 228), message);
        if (code != 0 && code != 1) {
            PayFlow authHelper = secretaryManager;
            if (authHelper != null) {
                authHelper.resetFlags();
            }
        } else {
            notifyAccountLogin(2, null, code);
        }
        sendHideAssistView(context.getPackageName(), 0L, AdCallback.decode(new byte[]{}, 8));
    }

    /**
     * Passes the activity's package name in two map entries and as the source package, so the
     * activity must not be null.
     */
    public void openGameCenter(Activity activity) {
        HashMap paramMap = new HashMap<>();
        paramMap.put(StringDecoder2.decode(new byte[]{}, 45), AdCallback.decode(new byte[]{}, 170));
        paramMap.put(AdCallback.decode(new byte[]{}, 46), activity.getPackageName());
        paramMap.put(AdCallback.decode(new byte[]{}, 92), activity.getPackageName());
        paramMap.put(AdCallback.decode(new byte[]{}, 72), StringDecoder2.decode(new byte[]{}, 108));
        paramMap.put(AdCallback.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 69));
        JumpUtils.jumpToGameCenter(activity, AdCallback.decode(new byte[]{}, 63), activity.getPackageName(), paramMap);
    }

    /**
     * 支付
     *
     * @param activity 传入当前activity对象
     * @param payInfo  VivoPayInfo实例
     * @param callback 支付结果回调参数
     */
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Does nothing when payInfo or activity is null. For app type 2 it drops the plugin
        // session keyed by payInfo's extUid before posting the PayTask. The four-argument overload
        // does not do this.
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (appType == 2) {
            PluginManager.getInstance().removePlugin(payInfo.getExtUid(), 0);
        }
        postToMainHandler(new PayTask(this, payInfo, activity, callback));
    }

    /**
     * 支付
     *
     * @param activity
     * @param payInfo
     * @param callback
     * @param payType
     */
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        postToMainHandler(new PayTask2(this, payInfo, activity, callback, payType));
    }

    /**
     * Uses state 1, which falls into the cancel branch of notifyAccountLogin, and then reports the
     * event with data.
     */
    public void onLoginCancel(String data) {
        LogUtils.d(StringDecoder2.decode(new byte[]{}, 197), StringDecoder2.decode(new byte[]{}, 206));
        notifyAccountLogin(1, null, -1);
        String[] values = new String[]{StringDecoder2.decode(new byte[]{}, 52), data};
        ReportHelper.reportEvent(context, AdCallback.decode(new byte[]{}, 215), values);
    }

    /**
     * The entry is removed even when no callback was stored, so every key is used once.
     */
    public void onCallbackResult(String json, String dialogId, String payload) {
        VivoCallback command = (VivoCallback) pendingCallbacks.get(json);
        if (command != null) {
            command.onCallbackResult(json, dialogId, payload);
        }
        pendingCallbacks.remove(json);
    }

    public void onSecretaryEnable(boolean available, int errorCode) {
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(available, errorCode);
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * App types 0 and 2 never send a logout command and only reset the PayFlow flags. For other
     * types the command is skipped when the ROM version is below 1500 and no plugin session
     * exists. For example, version 1400 with a session sends the command, and version 1400 without
     * one returns.
     */
    public void requestLogout(int launcherLogout) {
        if (appType == 0 || appType == 2) {
            PayFlow authHelper = secretaryManager;
            if (authHelper != null) {
                authHelper.resetFlags();
            }
            return;
        }
        if (context == null) {
            return;
        }
        boolean hasPlugin = PluginManager.getInstance().getPluginByPackage(context.getPackageName()) != null;
        String logoutStr = StringDecoder2.decode(new byte[]{}, 99) + launcherLogout
                + StringDecoder2.decode(new byte[]{}, 23) + hasPlugin;
        LogUtils.d(AdCallback.decode(new byte[]{}, 10), logoutStr);
        int romVersion = AppUtils.getRomVersion(context, AdCallback.decode(new byte[]{}, 31));
        if (1500 > romVersion && !hasPlugin) {
            return;
        }
        ClientRequestLogoutCommand c = new ClientRequestLogoutCommand();
        c.setCommandParams(launcherLogout);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), c);
    }

    /**
     * Requires a non-empty agreement number, then marks the order as withhold. startPayOrder also
     * requires a game order number. If either is missing, the caller gets -1 at once through
     * notifyPayResult.
     */
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            payInfo.setWithHoldPay(true);
            startPayOrder(activity, payInfo, callback);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        }
    }

    /**
     * Passes the response to the reporter, and does nothing until registerMissOrderHandler has
     * created one.
     */
    public void notifyMissOrder(String orderNumberList) {
        if (missOrderHelper != null) {
            missOrderHelper.handleOrderResponse(orderNumberList);
        }
    }

    /**
     * 获取账号信息
     *
     * @return PayStateBase 账号信息对象
     */
    public PayStateBase getAccountInfo() {
        // Returns the controller's current worker, or null before init.
        return loginHelper == null ? null : loginHelper.getWorker();
    }

    /**
     * Until registerSecretary has run, it only logs an error. After that it forwards the count to
     * the handler stored by registerSecretaryHandler.
     */
    public void onMessageCountChanged(int count) {
        if (!secretaryRegistered) {
            String message = AdCallback.decode(new byte[]{}, 14), content = StringDecoder2.decode(new byte[]{}, 244);
            LogUtils.e(message, content);
        } else {
            secretaryHandler.onMessageCountChanged(count);
        }
    }

    /**
     * Logs the type, then fires onExitCancel once and clears the callback, just as onConfirm does.
     */
    public void onExitCancel(String type) {
        String message = AdCallback.decode(new byte[]{}, 167) + type;
        LogUtils.i(StringDecoder2.decode(new byte[]{}, 41), message);

        if (exitCallback != null) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }
    }

    /**
     * Redraws the assist view with the current size and style. It is subject to the same early
     * returns as showAssistView.
     */
    public void updateAssistView() {
        showAssistView(StringDecoder2.decode(new byte[]{}, 238));
    }

    public void postAction(int action) {
        postToMainHandler(new ActionTask(this, action));
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Uses the same path as the exit flow, but with logout code 20002 instead of 20000.
     */
    public void logout() {
        requestLogout(20002);
    }

    /**
     * Delivers the status once and then clears the callback. A later status with no new request is
     * ignored.
     */
    public void onReceivedVibrateStatus(int status) {
        if (vibrateCallback != null) {
            vibrateCallback.onReceivedVibrateStatus(status);
            vibrateCallback = null;
        }
    }

    public void showHomeAssist() {
        showAssistView(AdCallback.decode(new byte[]{}, 3));
    }

    /**
     * The listener is not cleared here, so it gets every result until clearServerListener runs or
     * sendCommandWithListener replaces it.
     */
    public void notifyServerResult(int result) {
        if (serverListener != null) {
            serverListener.onResult(result);
        }
    }

    /**
     * Fails every outstanding pay with code -100, putting the map key into the result's transNo
     * slot. If the worker is an AccountStateManager that is not ready while loginState is set, it
     * asks for the assist view again, up to five times. Any exception is logged and does not reach
     * the caller.
     */
    public void onRemoteDisconnected() {
        String message = StringDecoder2.decode(new byte[]{}, 85) + loginState;
        LogUtils.d(StringDecoder2.decode(new byte[]{}, 20), message);
        try {
            // 未返回结果的支付全部回调失败
            for (Map.Entry entry : (Set<Map.Entry>) payCallbacks.entrySet()) {
                String transNo = (String) entry.getKey();
                VivoPayCallback callback = (VivoPayCallback) entry.getValue();
                notifyPayResult(-100, new OrderResultInfo.Builder().transNo(transNo).build(), callback);
            }
            // Cleared after the loop finishes and not during it, so the iteration never sees the
            // map change.
            payCallbacks.clear();
            PayStateBase state = loginHelper.getWorker();
            if (state instanceof AccountStateManager && loginState && !((AccountStateManager) state).isReady()) {
                int retryCount = loginRetryCount;
                if (retryCount < 5) {
                    loginRetryCount = retryCount + 1;
                    LogUtils.i(StringDecoder2.decode(new byte[]{}, 33), StringDecoder2.decode(new byte[]{}, 21));
                    showAssistView(StringDecoder2.decode(new byte[]{}, 197));
                }
            }
        } catch (Exception e) {
            String errorMsg = AdCallback.decode(new byte[]{}, 130) + e;
            LogUtils.e(StringDecoder2.decode(new byte[]{}, 105), errorMsg);
        }
    }

    /**
     * Once context is null, checkSdkReady throws and most entry points return early. init's guard
     * only tests context, so a later init call runs its whole setup again.
     */
    public void releaseContext() {
        context = null;
    }

    /**
     * Reads the token from AppConfig for the stored context, so init should have run first.
     */
    public String getDeviceToken() {
        return AppConfig.getInstance(context).getDeviceToken();
    }

    public void scheduleSecretary() {
        postToMainHandler(new SecretaryLaunchTask(this));
    }

    /**
     * Posts a CancelVibrateTask to the main handler. Like every posted call, it is dropped before
     * init.
     */
    public void scheduleRealName() {
        postToMainHandler(new CancelVibrateTask(this));
    }

    public void clearServerListener() {
        serverListener = null;
    }

    public void clearPayListener() {
        payListener = null;
    }

    /**
     * Continues startup once the controller reports a result. Without privacy consent, it only
     * stores the code in ReportController and stops. A non-zero code or a missing context also
     * stops it. Otherwise it starts the plugin and command clients, tells the server about the
     * launch and reconnection, restores any existing session, resets flags, starts reporting and
     * the forum, adds a shutdown hook, shows the assist view, and then replays the deferred
     * action.
     */
    public void onInitResult(int code) {
        String message = StringDecoder2.decode(new byte[]{}, 79) + code + AdCallback.decode(new byte[]{}, 253)
                + String.valueOf(loginHelper.getWorker()) + AdCallback.decode(new byte[]{}, 73)
                + queryAppType(context, context.getPackageName()) + AdCallback.decode(new byte[]{}, 66) + "4741"
                + AdCallback.decode(new byte[]{}, 223) + StringDecoder2.decode(new byte[]{}, 60)
                + StringDecoder2.decode(new byte[]{}, 199) + context.getPackageName();
        LogUtils.d(StringDecoder2.decode(new byte[]{}, 45), message);
        if (!ReportController.getInstance().isPassPrivacy()) {
            ReportController.getInstance().setAppType(code);
            return;
        }
        if (code != 0) {
            return;
        }
        if (context == null) {
            return;
        }
        PluginManager.getInstance().init(context);
        CommandClient.getInstance().init(context);
        // The command client has to know the current worker before the commands below are sent
        // through it.
        CommandClient.getInstance().onInvokerChanged(loginHelper.getWorker());

        ClientLaunchCommand launchCommand = new ClientLaunchCommand();
        launchCommand.setParams(ChannelInfoManager.getInstance().getChannel(), AppUtils.getRomVersion(context));
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), launchCommand);

        ClientReconnectRemoteCommand reconnectRemoteCommand = new ClientReconnectRemoteCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), reconnectRemoteCommand);

        // A session saved by an earlier run is sent back to the server through
        // RestoreLoginStateCommand.
        ExtraParams session = PluginManager.getInstance().getPluginByPackage(context.getPackageName());

        if (session != null) {
            String sessionMessage = AdCallback.decode(new byte[]{}, 166) + session.getExtUid();
            LogUtils.i(StringDecoder2.decode(new byte[]{}, 95), sessionMessage);

            RestoreLoginStateCommand states = new RestoreLoginStateCommand();
            states.setCommandPrams(session);
            // When the session has a target, the parent session found by the session's package
            // name is added to the command as well.
            if (session.hasTarget()) {
                ExtraParams parent = PluginManager.getInstance().getPlugin(session.getPackageName());
                if (parent != null) {
                    String parentMessage = StringDecoder2.decode(new byte[]{}, 202) + parent.getExtUid();
                    LogUtils.i(AdCallback.decode(new byte[]{}, 143), parentMessage);
                    states.addParentParam(parent);
                }
            }
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), states);
        }

        secretaryManager.resetFlags();
        ReportHelper.initReporter(context);
        if (appType == 0 || appType == 1) {
            forumManager.init();
        }
        // The hook thread is created once and reused. Runtime.addShutdownHook throws
        // IllegalArgumentException for a thread that is already registered, so a second successful
        // init ends up in the catch below, which logs the error.
        if (shutdownThread == null) {
            shutdownThread = new Thread(new InitTask(this));
        }
        try {
            Runtime.getRuntime().addShutdownHook(shutdownThread);
        } catch (Exception e) {
            String tag = StringDecoder2.decode(new byte[]{}, 28),
                    content = StringDecoder2.decode(new byte[]{}, 31);
            LogUtils.e(tag, content, e);
        }
        if (1500 <= AppUtils.getRomVersion(context, StringDecoder2.decode(new byte[]{}, 48)) && sdkInstalledCheck) {
            showAssistView(StringDecoder2.decode(new byte[]{}, 64));
        }

        // 执行初始化完成前记录的操作
        int action = pendingAction;
        // Each branch dismisses the progress dialog shown when the call was deferred, then repeats
        // the call with the saved arguments. pendingAction is read here but not reset;
        // startPayFlow sets it back to -1 itself when it runs on a ready SDK.
        if (action == 0) {
            dismissProgressDialog(pendingActivity);
            Activity activity = pendingActivity;
            if (activity != null) {
                postActivity(activity);
            }
        } else if (action == 1) {
            dismissProgressDialog(pendingActivity);
            Activity activity = pendingActivity;
            if (activity != null) {
                VivoPayInfo payInfo = pendingPayInfo;
                if (payInfo != null) {
                    VivoPayCallback callback = payCallback;
                    if (callback != null) {
                        // Only this pay replay and the sign-pay replay clear their saved arguments
                        // afterwards.
                        pay(activity, payInfo, callback);
                        pendingActivity = null;
                        pendingPayInfo = null;
                        payCallback = null;
                    }
                }
            }
        } else if (action == 2) {
            dismissProgressDialog(pendingActivity);
            Activity activity = pendingActivity;
            if (activity != null) {
                VivoPayInfo payInfo = pendingPayInfo;
                if (payInfo != null) {
                    VivoPayCallback callback = payCallback;
                    if (callback != null) {
                        pay(activity, payInfo, callback, pendingPayType);
                    }
                }
            }
        } else if (action == 3) {
            dismissProgressDialog(pendingActivity);
            Activity activity = pendingActivity;
            if (activity != null) {
                VivoRechargeInfo rechargeInfo = pendingRechargeInfo;
                if (rechargeInfo != null) {
                    VivoPayCallback callback = payCallback;
                    if (callback != null) {
                        recharge(activity, rechargeInfo, callback);
                    }
                }
            }
        } else if (action == 4) {
            dismissProgressDialog(pendingActivity);
            Activity activity = pendingActivity;
            if (activity != null) {
                String extUid = pendingExtUid;
                if (extUid != null) {
                    startPayFlow(activity, extUid, pendingNickName, pendingToken, pendingTarget);
                }
            }
        } else if (action == 5) {
            dismissProgressDialog(pendingActivity);
            Activity activity = pendingActivity;
            if (activity != null) {
                SignPayInfo info = signPayInfo;
                if (info != null) {
                    SignPayResultCallback callback = signPayCallback;
                    if (callback != null) {
                        startSignPay(activity, info, callback);
                        pendingActivity = null;
                        signPayInfo = null;
                        signPayCallback = null;
                    }
                }
            }
        } else if (action == 6) {
            // Calls the private registration directly, because registerMissOrder has already
            // stored the handler and checked its arguments.
            registerMissOrderHandler();
        }
    }

    /**
     * 更新窗口尺寸
     *
     * @param width 当前窗口的宽度
     * @param depth 当前窗口的高度
     */
    public void onConnected(int width, int depth) {
        // Creates the array on first use, overwrites both values, and saves them so that
        // showAssistView can load them through PayTimeStore later.
        if (windowSize == null) {
            windowSize = new int[2];
        }
        windowSize[0] = width;
        windowSize[1] = depth;
        PayTimeStore.getInstance(context).saveTimes(width, depth);
    }

    /**
     * When the result or the callback is null, nothing happens: no callback runs and no event is
     * reported. Otherwise the callback runs first and the report follows, and the report carries
     * the code and the transaction number.
     */
    public void notifyPayResult(int code, OrderResultInfo payResultInfo, VivoPayCallback callback) {
        if (payResultInfo == null || callback == null) {
            return;
        }
        callback.onVivoPayResult(code, payResultInfo);
        String[] values = new String[]{null, String.valueOf(code), payResultInfo.getTransNo()};
        ReportHelper.reportEvent(context, AdCallback.decode(new byte[]{}, 32), values);
    }

    public void onAuthResult(int code, boolean success, String data) {
        secretaryManager.handlePayResult(code, success, data);
    }

    public void postActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        postToMainHandler(new LoginTask(this, activity));
    }

    public void startRealName(Activity activity, FillRealNameCallback callback) {
        postToMainHandler(new FillRealNameTask(this, callback, activity));
    }

    /**
     * A null callback means nothing happens. A null info gives -3 straight away. A null activity
     * returns silently. Only when all three are present is a SignPayTask posted.
     */
    public void startSignPay(Activity activity, SignPayInfo info, SignPayResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (info == null) {
            callback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
        postToMainHandler(new SignPayTask(this, info, callback, activity));
    }

    public void startAccountLogin(Activity activity, VivoAccountCallback accountCallback) {
        postToMainHandler(new AccountLoginTask(this, activity, accountCallback));
    }

    /**
     * 退出游戏
     *
     * @param activity 传入当前activity对象
     * @param callback 回调方法
     */
    public void exit(Activity activity, VivoExitCallback callback) {
        if (activity == null) {
            return;
        }
        postToMainHandler(new ExitTask(this, callback, activity));
    }

    /**
     * Requires a non-empty game order number, and reports -1 without one. It then marks the order
     * as pushed by the SDK and uses the three-argument pay.
     */
    public void startPayOrder(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        if (info == null || TextUtils.isEmpty(info.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
            return;
        }
        info.setPushBySdk(true);
        pay(activity, info, callback);
    }

    /**
     * The same checks as startPayOrder, but it goes through the four-argument pay, which keeps the
     * plugin session.
     */
    public void startPayOrderWithMode(Activity activity, VivoPayInfo info, VivoPayCallback callback, int mode) {
        if (info == null || TextUtils.isEmpty(info.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
            return;
        }
        info.setPushBySdk(true);
        pay(activity, info, callback, mode);
    }

    public void startRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }
        postToMainHandler(new RealNameQueryRunnable(this, callback, activity));
    }

    /**
     * 充值
     *
     * @param activity
     * @param rechargeInfo
     * @param callback
     */
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        // Only the activity is checked here, and rechargeInfo goes to the task as it is, even if
        // it is null.
        if (activity == null) {
            return;
        }
        postToMainHandler(new RechargeTask(this, rechargeInfo, callback, activity));
    }

    /**
     * When the SDK is ready, it clears any deferred action and posts the flow with an ExtraParams
     * built from the arguments. When it is not ready, it records action 4 and the arguments and
     * shows the progress dialog, and onInitResult replays the call. The readiness check can show a
     * toast.
     */
    public void startPayFlow(Activity activity, String extUid, String nickName, String token, String target) {
        if (context == null) {
            return;
        }
        if (isSdkReady()) {
            pendingAction = -1;
            ExtraParams authParams = new ExtraParams();
            authParams.setExtUid(extUid);
            authParams.setNickName(nickName);
            authParams.setToken(token);
            authParams.setTarget(target);
            mainHandler.post(new PayTask2Runnable(this, authParams, extUid, nickName, token, target, activity));
        } else {
            pendingAction = 4;
            showProgressDialog(activity);
            pendingExtUid = extUid;
            pendingActivity = activity;
            pendingNickName = nickName;
            pendingToken = token;
            pendingTarget = target;
        }
    }

    /**
     * A context from another package does not throw: it clears the registered flag, reports the
     * event, logs and returns. After that a missing init or a null handler throws. If the SDK is
     * ready it registers now; otherwise it stores the handler and records action 6.
     */
    public void registerMissOrder(Context context, MissOrderEventHandler missOrderHandler) {
        if (!isCurrentPackage(context)) {
            missOrderRegistered = false;
            String[] values = new String[0];
            ReportHelper.reportEvent(this.context, StringDecoder2.decode(new byte[]{}, 76), values);
            String message = AdCallback.decode(new byte[]{}, 71), content = StringDecoder2.decode(new byte[]{}, 225);
            LogUtils.e(message, content);
            return;
        }
        if (this.context == null) {
            throw new RuntimeException(AdCallback.decode(new byte[]{}, 131));
        }
        if (missOrderHandler == null) {
            throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 29));
        }
        if (isSdkReady()) {
            pendingAction = -1;
            this.missOrderHandler = missOrderHandler;
            registerMissOrderHandler();
        } else {
            pendingAction = 6;
            this.missOrderHandler = missOrderHandler;
            LogUtils.d(StringDecoder2.decode(new byte[]{}, 25), StringDecoder2.decode(new byte[]{}, 57));
        }
    }

    /**
     * A null handler throws. The handler is stored before the readiness check, so it receives the
     * answer at once: code 2 when ready but the ability is unsupported, code 1 when not ready, and
     * registration when ready and supported. Nothing is deferred here.
     */
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        if (secretaryHandler == null) {
            throw new RuntimeException(AdCallback.decode(new byte[]{}, 110));
        }
        this.secretaryHandler = secretaryHandler;
        if (checkSdkReady(false)) {
            if (!secretaryManager.isAuthAbilitySupported()) {
                this.secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
            registerSecretary();
            return;
        }
        this.secretaryHandler.onSecretaryEnable(false, 1);
    }

    /**
     * Logs the url, then posts a UnionCommandRunnable with the given context, callback, url and
     * params. It does nothing if that context is null.
     */
    public void callServerApi(Context context, String url, String params, VivoCallback callback) {
        String requestStr = AdCallback.decode(new byte[]{}, 253) + url;
        LogUtils.i(AdCallback.decode(new byte[]{}, 181), requestStr);
        if (context == null) {
            return;
        }
        postToMainHandler(new UnionCommandRunnable(this, context, callback, url, params));
    }

    /**
     * Only the first call has any effect while context is set. config must not be null, because
     * several values are read from it. The handler is created before the components that post to
     * it, and the controller starts last because its state drives checkSdkReady.
     */
    public void init(Context context, String appId, boolean debug, VivoConfigInfo config) {
        if (this.context != null) {
            LogUtils.w(StringDecoder2.decode(new byte[]{}, 92),
                    AdCallback.decode(new byte[]{}, 97));
            return;
        }
        this.context = context.getApplicationContext(); // 获取应用程序context
        if (debug) {
            Toast.makeText(this.context, Constants.getMessage(AdCallback.decode(new byte[]{}, 75)), Toast.LENGTH_LONG).show();
        }
        // Gets the context exactly as the caller passed it, not the application context stored
        // above.
        SdkConfig.getInstance().init(context, appId, config);
        selfCheck = config.isSelfCheck();
        appType = config.getAppType();
        debugMode = debug;
        this.appId = appId;
        packageName = this.context.getPackageName();
        String message = AdCallback.decode(new byte[]{}, 97) + packageName;
        LogUtils.d(AdCallback.decode(new byte[]{}, 10), message);
        mainHandler = new Handler(this.context.getMainLooper());
        forumManager = new ForumManager(this.context, appType);
        registerPackageReceiver();
        registerLifecycle((Application) this.context);
        secretaryManager = new PayFlow(this.context);
        loginHelper = new StatusController(this.context, appId, appType, debug);
        loginHelper.start();
    }

    public void loginWithAccount(ExtraParams authParams) {
        loginAccount(authParams, false, AdCallback.decode(new byte[]{}, 254));
    }

    /**
     * Shows the assist view, then sends the login command with the stored session id and the flag.
     * Only when the flag is false does it tell the account callbacks about a login right away,
     * using the given account, and report the event.
     */
    public void loginAccount(ExtraParams account, boolean flag, String source) {
        String message = AdCallback.decode(new byte[]{}, 177) + flag;
        LogUtils.d(StringDecoder2.decode(new byte[]{}, 149), message);
        if (context == null) {
            return;
        }
        showAssistView(AdCallback.decode(new byte[]{}, 172));
        ClientLoginCommand accountLoginCommand = new ClientLoginCommand();
        String mSessionId = PayTimeStore.getInstance(context).getSessionId();
        accountLoginCommand.setCommandParams(mSessionId, flag);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), accountLoginCommand);
        if (!flag) {
            notifyAccountLogin(0, account, -1);
            String[] values = new String[]{};
            ReportHelper.reportEvent(context, StringDecoder2.decode(new byte[]{}, 17), values);
        }
    }

    /**
     * Only one listener is held. Each call replaces the previous one before the command is sent.
     */
    public void sendCommandWithListener(BaseCommand command, ResultListener listener, String eventId) {
        serverListener = listener;
        AuthManager.getInstance().sendCommand(eventId, command);
    }

    /**
     * Like sendCommandWithListener, but it stores a single PayListener, which notifyPayListener
     * uses.
     */
    public void sendCommandWithPayListener(BaseCommand command, PayListener listener, String eventId) {
        payListener = listener;
        AuthManager.getInstance().sendCommand(eventId, command);
    }

    /**
     * The boolean selects which order number is used as the key. The code comes from content: "0"
     * gives 0, while empty or non-numeric text such as "abc" keeps -100. The entry is removed
     * whether or not a callback was found.
     */
    public void onPayResult(OrderResultInfo payResultInfo, String content, boolean orderType) {
        String message = AdCallback.decode(new byte[]{}, 45) + payResultInfo.toString() + StringDecoder2.decode(new byte[]{}, 74) + content;
        LogUtils.i(StringDecoder2.decode(new byte[]{}, 32), message);
        String orderNo;
        if (orderType) {
            orderNo = payResultInfo.getCpOrderNumber();
        } else {
            orderNo = payResultInfo.getTransNo();
        }
        VivoPayCallback callback = (VivoPayCallback) payCallbacks.get(orderNo);
        if (callback != null) {
            int code = -100;
            try {
                if (!TextUtils.isEmpty(content)) {
                    code = Integer.valueOf(content);
                }
            } catch (NumberFormatException e) {
                String errorMessage = e.toString();
                LogUtils.d(StringDecoder2.decode(new byte[]{}, 20), errorMessage);
            }
            notifyPayResult(code, payResultInfo, callback);
        }
        removePayCallback(orderNo);
    }

    /**
     * Reports success with code 0. notifyPayResult ignores a missing callback, and the entry is
     * removed either way.
     */
    public void onOrderResult(OrderResultInfo payResultInfo, boolean isExt) {
        String message = StringDecoder2.decode(new byte[]{}, 4) + payResultInfo.toString();
        LogUtils.i(AdCallback.decode(new byte[]{}, 67), message);
        String callback;
        if (isExt) {
            callback = payResultInfo.getCpOrderNumber();
        } else {
            // 获取平台订单号
            callback = payResultInfo.getTransNo();
        }
        notifyPayResult(0, payResultInfo, (VivoPayCallback) payCallbacks.get(callback));
        removePayCallback(callback);
    }

    /**
     * Reports failure with code -1, choosing the key the same way. flag is only logged.
     */
    public void onOrderFailed(OrderResultInfo payResultInfo, boolean flag, boolean isExt) {
        String message = AdCallback.decode(new byte[]{}, 86) + payResultInfo.toString()
                + StringDecoder2.decode(new byte[]{}, 100) + flag;
        LogUtils.i(AdCallback.decode(new byte[]{}, 169), message);
        String orderNumber;
        if (isExt) {
            orderNumber = payResultInfo.getCpOrderNumber();
        } else {
            orderNumber = payResultInfo.getTransNo();
        }
        notifyPayResult(-1, payResultInfo, (VivoPayCallback) payCallbacks.get(orderNumber));
        removePayCallback(orderNumber);
    }

    public void requestVibrateStatus(VibrateStatusCallback callback) {
        postToMainHandler(new VibrateTask(this, callback));
    }

    /**
     * Returns early before init. Otherwise it posts a CommunityTask with the callback, and
     * onCommunityResult later delivers the result once.
     */
    public void requestCommunity(VivoCommunityCallback callback) {
        if (context == null) {
            return;
        }
        postToMainHandler(new CommunityTask(this, callback));
    }

    /**
     * A null type and a missing init are both only logged. Only FORUM and SECRETARY act; every
     * other type is ignored.
     */
    public void jumpTo(VivoConstants.JumpType jumpType) {
        if (jumpType == null) {
            String message = StringDecoder2.decode(new byte[]{}, 51), content = StringDecoder2.decode(new byte[]{}, 252);
            LogUtils.e(message, content);
            return;
        }
        if (context == null) {
            String message = StringDecoder2.decode(new byte[]{}, 238), content = StringDecoder2.decode(new byte[]{}, 206);
            LogUtils.e(message, content);
            return;
        }
        switch (jumpType) {
            case FORUM:
                openForum();
                break;
            case SECRETARY:
                scheduleSecretary();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the info to the listener stored by sendCommandWithPayListener, if there is one.
     */
    public void notifyPayListener(VivoPayInfo payInfo) {
        if (payListener != null) {
            payListener.onPayInfo(payInfo);
        }
    }

    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        if (context == null) {
            return;
        }
        postToMainHandler(new RoleInfoTask(this, roleInfo));
    }

    /**
     * Logs and returns when no handler has been registered. It throws if registration is marked
     * but no reporter exists, and otherwise posts a MissOrderTask and reports the event.
     */
    public void showMissOrder(String posUid) {
        if (!missOrderRegistered) {
            LogUtils.e(AdCallback.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 96));
            return;
        }
        if (missOrderHelper == null) {
            throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 83));
        }
        postToMainHandler(new MissOrderTask(this));
        String[] values = new String[]{};
        ReportHelper.reportEvent(context, StringDecoder2.decode(new byte[]{}, 30), values);
    }

    /**
     * Boolean.parseBoolean ignores case, so "TRUE" maps to status 1. Any other text, or null, maps
     * to 2.
     */
    public void onRealNameResult(String data, String result) {
        String message = StringDecoder2.decode(new byte[]{}, 160) + data + StringDecoder2.decode(new byte[]{}, 103) + result;
        LogUtils.i(StringDecoder2.decode(new byte[]{}, 249), message);
        if (realNameCallback != null) {
            notifyRealNameStatus(result != null && Boolean.parseBoolean(result) ? 1 : 2);
        }
    }

    /**
     * An empty order number is ignored. The code is parsed the same way as in onPayResult,
     * defaulting to -100. remove returns the callback and deletes it in the same step, so each
     * order fires once.
     */
    public void onSignPayResult(String data, String internalState, String orderNo) {
        String message = AdCallback.decode(new byte[]{}, 227) + data + AdCallback.decode(new byte[]{}, 6) + internalState + AdCallback.decode(new byte[]{}, 158) + orderNo;
        LogUtils.i(AdCallback.decode(new byte[]{}, 250), message);
        if (!TextUtils.isEmpty(orderNo)) {
            int code = -100;
            try {
                if (!TextUtils.isEmpty(data)) {
                    code = Integer.valueOf(data);
                }
            } catch (NumberFormatException e) {
                String errorMessage = e.toString();
                LogUtils.d(StringDecoder2.decode(new byte[]{}, 136), errorMessage);
            }
            SignPayResultCallback callback = (SignPayResultCallback) signPayCallbacks.remove(orderNo);
            if (callback != null) {
                callback.onSignPayResult(code, internalState);
            }
        }
    }

    /**
     * An empty list and a missing registration are only logged. A registered flag with no reporter
     * throws. Otherwise it posts the send task and reports the order numbers joined with a
     * separator placed only between elements, so ["A", "B"] gives A, the separator, then B.
     */
    public void notifyMissOrder(List tnList, boolean useExt) {
        String message = null, eventId = null;

        if (tnList == null || tnList.isEmpty()) {
            message = AdCallback.decode(new byte[]{}, 113);
            eventId = AdCallback.decode(new byte[]{}, 212);
            LogUtils.e(message, eventId);
            return;
        }
        if (!missOrderRegistered) {
            message = AdCallback.decode(new byte[]{}, 98);
            eventId = StringDecoder2.decode(new byte[]{}, 88);
            LogUtils.e(message, eventId);
            return;
        }
        if (missOrderHelper == null) {
            throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 234));
        }
        postToMainHandler(new SendMessagesTask(this, tnList));

        StringBuilder orderNumbers = new StringBuilder();
        for (int k = 0; k < tnList.size(); ++k) {
            orderNumbers.append((String) tnList.get(k));
            if (k < tnList.size() - 1) {
                orderNumbers.append(StringDecoder2.decode(new byte[]{}, 159));
            }
        }
        // The list is not empty at this point, but it can still join to empty text if every
        // element is an empty string. In that case the report is skipped.
        if (!TextUtils.isEmpty(orderNumbers.toString())) {
            ReportHelper.reportEvent(context, AdCallback.decode(new byte[]{}, 55), useExt ? StringDecoder2.decode(new byte[]{}, 230) : StringDecoder2.decode(new byte[]{}, 158), orderNumbers.toString());
        }
    }

    /**
     * An age of -1 goes to onGetRealNameInfoFailed; any other age goes to onGetRealNameInfoSucc
     * with the flag. The callback is cleared after one delivery.
     */
    public void notifyRealNameInfo(boolean isRealName, int age) {
        VivoRealNameInfoCallback callback = this.realNameInfoCallback;
        if (callback != null) {
            if (age == -1) {
                callback.onGetRealNameInfoFailed();
            } else {
                callback.onGetRealNameInfoSucc(isRealName, age);
            }
            realNameInfoCallback = null;
        }
    }

    /**
     * Delivers the result once and clears the callback, so a second result with no new request is
     * dropped.
     */
    public void onCommunityResult(boolean success, String data, String extra) {
        VivoCommunityCallback callback = communityCallback;
        if (callback != null) {
            callback.onCommunityResult(success, data, extra);
            communityCallback = null;
        }
    }

    /**
     * Passes the flags and code straight to PayFlow. PayFlow is created in init, so this must not
     * run before init.
     */
    public void onAuthStatus(boolean enabled, boolean shown, int code) {
        secretaryManager.onPayStatus(enabled, shown, code);
    }

    /**
     * Returns the value read from VivoConfigInfo.isSelfCheck during init, and true before init.
     */
    public boolean isSelfCheck() {
        return selfCheck;
    }
}
