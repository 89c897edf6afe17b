/*
 * PayFlow holds one stored payment or client-jump request and decides whether the caller should go
 * on by itself, open the client activity, send a jump command or fail. It decides from installed
 * version codes, device support and cached config values. Each entry point (startJumpFlow,
 * startPay, tryStartPay) first clears earlier state, then stores a mode with the activity, pay
 * info, callback and request code, and returns true when the caller should carry on itself. Later
 * callbacks (handlePayResult, onPayStatus, retryPendingPay) replay the stored request through
 * dispatchPay or report it through notifyPayFailed, and both then clear it with resetState.
 * jumpInProgress and payInProgress stop the same flow from being started twice until resetFlags or
 * resetState clears them.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.PayTimeStore;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.launch.PayManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

import strings.codec.runtime.internal.decode.StringDecoder;
import strings.codec.runtime.internal.decode.StringDecoder2;

public class PayFlow {
    /**
     * Values for payMode; -1 means no request is stored and makes dispatchPay and notifyPayFailed
     * only reset.
     */
    private static final int MODE_JUMP_CLIENT = 0;

    private static final int MODE_APP_PAY = 1;

    private static final int MODE_CHECK_PAY = 2;

    /**
     * Application context from the constructor, used for version lookups, config reads and toasts
     * even after activity has been cleared.
     */
    private final Context context;

    /**
     * Set when startJumpFlow takes over; while true, later startJumpFlow calls return true without
     * storing anything. Cleared by notifyPayFailed in jump mode, by resetFlags, or by resetState
     * when its version lookup gives 0 or less.
     */
    private boolean jumpInProgress = false;

    /**
     * Same guard for startPay. tryStartPay neither reads nor sets it.
     */
    private boolean payInProgress = false;

    /**
     * Set by onPayStatus when the callback map is empty, so a later retryPendingPay dispatches;
     * every entry point clears it.
     */
    private boolean resultPending = false;

    private int payMode = -1;

    private VivoPayInfo payInfo;

    private VivoPayCallback callback;

    /**
     * Read only in MODE_CHECK_PAY, where it is passed to the four-argument pay call.
     */
    private int requestCode = -1;

    /**
     * Target activity for dispatchPay and handlePayResult; while null both log an error and return
     * without acting.
     */
    private Activity activity;

    public PayFlow(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Sends a JumpCommand with code 25 and no extra data through CommandClient, addressed by the
     * activity's package name.
     */
    private void launchJumpCommand(Activity activity) {
        JumpCommand jumpCmd = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCmd);
    }

    /**
     * Replays the stored request for payMode, then clears it. The null-activity return skips
     * resetState, so in that case the stored mode, info and callback stay in place.
     */
    private void dispatchPay() {
        LogUtils.debug(StringDecoder2.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 127) + payMode);

        if (activity == null) {
            LogUtils.error(StringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 99));
            return;
        }

        switch (payMode) {
            case MODE_JUMP_CLIENT:
                VivoUnionManager.getInstance().postActivity(activity);
                break;

            case MODE_APP_PAY:
                VivoUnionManager.getInstance().pay(activity, payInfo, callback);
                break;

            case MODE_CHECK_PAY:
                VivoUnionManager.getInstance().pay(activity, payInfo, callback, requestCode);
                break;

            default:
                break;
        }
        resetState();
    }

    /**
     * Reports failure for the stored mode and shows a short toast. Jump mode calls onLoginCancel;
     * both pay modes pass -1 with an OrderResultInfo built from payInfo to the stored callback.
     * Check mode leaves payInProgress alone because tryStartPay never sets it.
     */
    private void notifyPayFailed() {
        switch (payMode) {
            case MODE_JUMP_CLIENT:
                VivoUnionManager.getInstance().onLoginCancel(StringDecoder.decode(new byte[]{}, 122));
                jumpInProgress = false;
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, 252), Toast.LENGTH_SHORT).show();
                break;

            case MODE_APP_PAY:
                VivoUnionManager.getInstance().notifyPayResult(-1,
                        OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                payInProgress = false;
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, 252), Toast.LENGTH_SHORT).show();
                break;

            case MODE_CHECK_PAY:
                VivoUnionManager.getInstance().notifyPayResult(-1,
                        OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                Toast.makeText(context, StringDecoder2.decode(new byte[]{}, 69), Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }

        resetState();
    }

    /**
     * True only for an installed version code from 0 to 599 on a supported device; a negative
     * lookup gives false. Example: code 450 on a supported device makes startJumpFlow return true
     * at once.
     */
    private boolean canPayInApp() {
        int nativeCode = AppUtils.getVersionCode(context, StringDecoder2.decode(new byte[]{}, 165));
        return nativeCode < 0 ? false : nativeCode < 600 && AppUtils.isDeviceSupported();
    }

    /**
     * Clears every request field, but clears the in-progress flags only when this version lookup
     * returns 0 or less, so otherwise a running flow stays guarded.
     */
    private void resetState() {
        payMode = -1;
        payInfo = null;
        callback = null;
        requestCode = -1;
        activity = null;

        if (AppUtils.getVersionCode(context, StringDecoder.decode(new byte[]{}, 51)) <= 0) {
            resetFlags();
        }
    }

    /**
     * True only when version is 0, the installed code is from 9 to 599 and the device is
     * supported. Example: version 0 with code 300 makes startPay return true before storing
     * anything.
     */
    private boolean isPayBlocked(int version) {
        int nativeCode = AppUtils.getVersionCode(context, StringDecoder2.decode(new byte[]{}, 153));
        return nativeCode < 0 ? false :
                version == 0 && nativeCode < 600 && nativeCode >= 9 && AppUtils.isDeviceSupported();
    }

    public void resetFlags() {
        jumpInProgress = false;
        payInProgress = false;
    }

    /**
     * Returns the checkApkAbility result unchanged; the ternary only maps true to true and false
     * to false.
     */
    public boolean isPayAbilitySupported() {
        return !CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 118)) ? false : true;
    }

    /**
     * Stores the activity first because handlePayResult needs it. Below code 4200 it reports
     * through handlePayResult(0, true, null) and returns false; at 4200 or above it returns true.
     */
    public boolean checkClientVersion(Activity activity) {
        this.activity = activity;
        if (AppUtils.getVersionCode(activity, StringDecoder.decode(new byte[]{}, 60)) < 4200) {
            handlePayResult(0, true, null);
            return false;
        } else {
            return true;
        }
    }

    public boolean isOrderAbilitySupported() {
        return !CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 253)) ? false : true;
    }

    /**
     * Dispatches only if onPayStatus left a result pending, and clears the mark either way, so
     * each mark gives at most one replay.
     */
    public void retryPendingPay() {
        LogUtils.debug(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 28) + payMode
                + StringDecoder2.decode(new byte[]{}, 78) + resultPending);
        if (resultPending) {
            dispatchPay();
        }
        resultPending = false;
    }

    /**
     * Codes 0 and 101 on a live activity open the client activity and keep the stored request for
     * a later callback. Any other code, or a finishing activity, ends the flow: isError picks
     * notifyPayFailed, otherwise dispatchPay.
     */
    public void handlePayResult(int code, boolean isError, String accountId) {
        if (activity == null) {
            LogUtils.error(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 77));
            return;
        }

        boolean activityFinishing = activity.isFinishing();
        LogUtils.debug(StringDecoder.decode(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 239) + code
                + StringDecoder2.decode(new byte[]{}, 119) + isError
                + StringDecoder2.decode(new byte[]{}, 39) + payMode
                + StringDecoder.decode(new byte[]{}, 205) + activityFinishing);

        // For these codes the client activity is opened instead of finishing the flow here
        if (!activityFinishing && (code == 0 || code == 101)) {

            if (code == 0) {
                // For code 0 the caller's account id is replaced by the current account id.
                accountId = VivoUnionManager.getInstance().getAccountId();
            }

            // The client activity gets the value 26, the account id and the error flag as text,
            // joined by UrlUtils.buildUrl.
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 239), String.valueOf(26));
            params.put(StringDecoder2.decode(new byte[]{}, 171), accountId);
            params.put(StringDecoder.decode(new byte[]{}, 169), String.valueOf(isError));
            String extra = UrlUtils.buildUrl(StringDecoder.decode(new byte[]{}, 231), params);
            JumpUtils.jumpToClientActivity(activity, extra, context.getPackageName(), null);
            return;
        }

        if (isError) {
            notifyPayFailed();
        } else {
            dispatchPay();
        }
    }

    /**
     * status is only logged. With a non-empty callback map, shouldRollback picks failure or
     * dispatch. With an empty map, dispatch happens only if getAccountInfo returns a PayManager,
     * and the result is marked pending in every case.
     */
    public void onPayStatus(boolean callbackMapEmpty, boolean shouldRollback, int status) {
        LogUtils.debug(StringDecoder2.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 242)
                + callbackMapEmpty + StringDecoder.decode(new byte[]{}, 180) + shouldRollback
                + StringDecoder.decode(new byte[]{}, 172) + status);
        if (!callbackMapEmpty) {
            if (shouldRollback) {
                notifyPayFailed();
            } else {
                dispatchPay();
            }
            // The last pay time is saved only on the non-rollback path, after dispatchPay has run.
            if (!shouldRollback) {
                long currentTime = System.currentTimeMillis();
                PayTimeStore.getInstance(context).saveLastPayTime(currentTime);
            }
        } else {
            if (VivoUnionManager.getInstance().getAccountInfo() instanceof PayManager) {
                dispatchPay();
            }
            resultPending = true;
        }
    }

    public boolean isAuthAbilitySupported() {
        return !CommandClient.getInstance().checkApkAbility(StringDecoder2.decode(new byte[]{}, 148)) ? false : true;
    }

    /**
     * Stores the activity, then applies a 3370 threshold the same way checkClientVersion applies
     * 4200: below it, the flow reports through handlePayResult and returns false.
     */
    public boolean isOldClientVersion(Activity activity) {
        this.activity = activity;
        int version = AppUtils.getVersionCode(activity, StringDecoder2.decode(new byte[]{}, 197));
        if (version < 3370) {
            handlePayResult(0, true, null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true when the caller should go on by itself. Returns false when this flow has taken
     * over, either by reporting failure or by sending the jump command.
     */
    public boolean startJumpFlow(Activity activity, int version) {
        LogUtils.debug(StringDecoder2.decode(new byte[]{}, 204), StringDecoder2.decode(new byte[]{}, 134) + version);
        resetState();
        resultPending = false;

        if (jumpInProgress || canPayInApp()) {
            return true;
        }

        jumpInProgress = true;
        payMode = MODE_JUMP_CLIENT;
        this.activity = activity;

        int currentVersion = AppUtils.getVersionCode(context, StringDecoder.decode(new byte[]{}, 54));
        // An empty or unparsable config value leaves apiVersion at -1. The last blocked clause
        // then needs a code below -1, which the first clause already covers.
        String apiVersionStr = ConfigCache.getInstance().getString(StringDecoder2.decode(new byte[]{}, 12), "");
        String forceInAppStr = ConfigCache.getInstance().getString(StringDecoder2.decode(new byte[]{}, 186), "");
        boolean forceInApp = Boolean.parseBoolean(forceInAppStr);

        int apiVersion = -1;
        if (!TextUtils.isEmpty(apiVersionStr)) {
            try {
                apiVersion = Integer.parseInt(apiVersionStr);
            } catch (Exception e) {
                LogUtils.error(StringDecoder2.decode(new byte[]{}, 74), StringDecoder2.decode(new byte[]{}, 185), e);
            }
        }

        // The installed version or the configured minimum version rules this path out
        boolean blocked = currentVersion < 0
                || (version == 0 && currentVersion < 9)
                || (version == 2 && currentVersion < 600)
                || (!AppUtils.isDeviceSupported() && currentVersion < 600)
                || (!AppUtils.isDeviceSupported() && currentVersion < apiVersion && forceInApp);

        // Example: version 2 with code 450 is blocked and reported as an error. Version 1 with
        // code 450 on a supported device is not blocked and returns true below.
        if (blocked) {
            handlePayResult(0, true, null);
            LogUtils.debug(StringDecoder2.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 68));
            return false;
        }

        if (currentVersion < 600) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 255));
            return true;
        }

        if (currentVersion >= 600) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 134));
            // From code 600 on, the flow sends the jump command and returns false, leaving
            // jumpInProgress set.
            launchJumpCommand(activity);
        }

        return false;
    }

    /**
     * Mirrors startJumpFlow in pay mode, guarded by isPayBlocked instead of canPayInApp, and also
     * stores payInfo and callback for the later replay.
     */
    public boolean startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int version) {
        resetState();
        resultPending = false;

        if (payInProgress || isPayBlocked(version)) {
            return true;
        }

        payInProgress = true;
        payMode = MODE_APP_PAY;
        this.activity = activity;
        this.payInfo = payInfo;
        this.callback = callback;

        int currentVersion = AppUtils.getVersionCode(context, StringDecoder2.decode(new byte[]{}, 181));

        String apiVersionStr = ConfigCache.getInstance().getString(StringDecoder.decode(new byte[]{}, 129), "");
        String forceInAppStr = ConfigCache.getInstance().getString(StringDecoder.decode(new byte[]{}, 31), "");
        boolean forceInApp = Boolean.parseBoolean(forceInAppStr);

        int apiVersion = -1;
        if (!TextUtils.isEmpty(apiVersionStr)) {
            try {
                apiVersion = Integer.parseInt(apiVersionStr);
            } catch (Exception e) {
                LogUtils.error(StringDecoder2.decode(new byte[]{}, 84), StringDecoder2.decode(new byte[]{}, 36), e);
            }
        }

        // Orders with a cp order number or withhold payment need a newer installed version
        if (payInfo == null ||
                (TextUtils.isEmpty(payInfo.getCpOrderNo()) || currentVersion >= 1800)
                        && (!payInfo.isWithHoldPay() || currentVersion >= 2110)) {

            // Same blocking rules as startJumpFlow, applied only once the order passes the cp
            // order number and withhold checks.
            boolean blocked = currentVersion < 0
                    || (version == 0 && currentVersion < 9)
                    || (version == 2 && currentVersion < 600)
                    || (!AppUtils.isDeviceSupported() && currentVersion < 600)
                    || (!AppUtils.isDeviceSupported() && currentVersion < apiVersion && forceInApp);

            if (blocked) {
                handlePayResult(0, true, null);
                LogUtils.debug(StringDecoder2.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 82));
                return false;
            }

            if (currentVersion < 600) {
                LogUtils.debug(StringDecoder2.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 235));
                return true;
            }

            if (currentVersion >= 600) {
                LogUtils.debug(StringDecoder2.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 228));
                launchJumpCommand(activity);
            }

            return false;
        } else {
            // Reached when a cp order number is set with a code below 1800, or withhold pay is
            // used with a code below 2110. Example: withhold pay at code 2000 fails here.
            handlePayResult(0, true, null);
            return false;
        }
    }

    /**
     * Returns true when the caller should pay directly. When the request has to go through the
     * client, it is stored in check mode and false is returned.
     */
    public boolean tryStartPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback,
                               int requestCode, int version, boolean withHoldPay) {
        resetState();
        resultPending = false;

        int currentVersion = AppUtils.getVersionCode(context, StringDecoder2.decode(new byte[]{}, 190));
        LogUtils.debug(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 224) + currentVersion);

        boolean useJump = false;

        // Each rule below can only turn useJump on. Example: a cp order number at code 1600, or
        // withHoldPay at code 1400, both force the jump.
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && currentVersion < 1800) {
            useJump = true;
        }

        if (currentVersion < 21) {
            useJump = true;
        }

        if (currentVersion < 600 && !AppUtils.isDeviceSupported()) {
            useJump = true;
        }

        if (withHoldPay && currentVersion < 1500) {
            useJump = true;
        }

        Activity parentActivity = VivoUnionManager.getInstance().getCurrentActivity();
        // Without a current activity from VivoUnionManager the call returns true even when useJump
        // is set, so the caller goes on by itself.
        if (useJump && parentActivity != null) {
            payMode = MODE_CHECK_PAY;
            this.activity = activity;
            this.payInfo = payInfo;
            this.callback = callback;
            this.requestCode = requestCode;

            // The client activity gets the value 26, the current account id and true as text, and
            // is opened on the current activity rather than the one passed in.
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder2.decode(new byte[]{}, 146), String.valueOf(26));
            String uid = VivoUnionManager.getInstance().getAccountId();
            params.put(StringDecoder.decode(new byte[]{}, 121), uid);
            params.put(StringDecoder.decode(new byte[]{}, 112), String.valueOf(true));
            String extra = UrlUtils.buildUrl(StringDecoder2.decode(new byte[]{}, 190), params);
            JumpUtils.jumpToClientActivity(parentActivity, extra, context.getPackageName(), null);
            return false;
        } else {
            LogUtils.info(StringDecoder2.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 114) + useJump
                    + StringDecoder2.decode(new byte[]{}, 218) + parentActivity);
            return true;
        }
    }

    /**
     * Uses the passed context, not the stored one, and treats code 5320 or higher as supported.
     */
    public boolean supportsNewPayVersion(Context context) {
        int version = AppUtils.getVersionCode(context, StringDecoder.decode(new byte[]{}, 243));
        return version >= 5320;
    }
}
