/*
 * Runs one payment request for a VivoPayInfo and its callback. If the SDK is not ready, it stores
 * pending action 1 with the activity, pay info and callback, then shows a progress dialog. If the
 * SDK is ready, it clears the pending action and may show a debug toast. It checks the client
 * version when the info has a second number, then lets the PayFlow accept the pay. After that it
 * registers the callback, picks a JumpCommand type, logs the info, sends the command and reports
 * the pay.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.launch.PayManager;
import com.vivo.unionsdk.launch.PayStateBase;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;

import java.util.Map;

import stringguard.runtime.core.decoder.impl.StringCipher;
import stringguard.runtime.core.decoder.impl.StringDecoder;

public class PayTask implements Runnable {
    public final VivoUnionManager controller;
    public final VivoPayInfo payInfo;
    public final Activity activity;
    public final VivoPayCallback payCallback;

    public PayTask(VivoUnionManager controller, VivoPayInfo payInfo, Activity activity, VivoPayCallback payCallback) {
        this.controller = controller;
        this.payInfo = payInfo;
        this.activity = activity;
        this.payCallback = payCallback;
    }

    @Override
    public void run() {
        if (VivoUnionManager.isSdkReady(controller)) {
            VivoUnionManager.setPendingAction(controller, -1);
            if (VivoUnionManager.isDebugMode(controller)) {
                Toast.makeText(VivoUnionManager.getContext(controller),
                        Constants.getString(StringCipher.decode(new byte[]{}, 183)), Toast.LENGTH_LONG).show();
            }
            // The request stops here, with nothing registered or sent, when the info has a second
            // number and the version check fails. Infos without a second number skip the check
            // entirely.
            if (payInfo.hasSecondNum() && !VivoUnionManager.getSecretaryManager(controller).checkClientVersion(activity)) {
                return;
            }
            PayFlow secretary = VivoUnionManager.getSecretaryManager(controller);
            // Every step below runs only if startPay returns true.
            if (secretary.startPay(activity, payInfo, payCallback, VivoUnionManager.getAppType(controller))) {
                VivoUnionManager.sendServiceStart(controller);
                // The callback is stored under the info's key before the command goes out.
                VivoUnionManager.getPayCallbacks(controller).put(payInfo.getCallbackKey(), payCallback);
                JumpCommand command = null;
                // This meta value from the app's context is compared against 1500 in two of the
                // branches below.
                int version = AppUtils.getMetaInt(VivoUnionManager.getContext(controller),
                        StringDecoder.decode(new byte[]{}, 172));
                // The branches are tried in order. A withhold pay uses 45, whatever the version or
                // ids. Otherwise a non-empty ext uid or open id uses 3. Otherwise a version below
                // 1500 uses 27, and any other version uses 39.
                if (payInfo.isWithHoldPay()) {
                    command = new JumpCommand(activity, 45,
                            VivoUnionManager.buildPayParams(controller, payInfo));
                } else if (!TextUtils.isEmpty(payInfo.getExtUid())
                        || !TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                    if (version < 1500) {
                        // An app type of -1 becomes status 1, and any other value passes through
                        // unchanged; for example, app type 2 gives status 2. The status is set
                        // only on a PayManager worker and only when the version is below 1500.
                        int status = VivoUnionManager.getAppType(controller) == -1 ? 1
                                : VivoUnionManager.getAppType(controller);
                        PayStateBase pay = VivoUnionManager.getLoginHelper(controller).getWorker();
                        if (pay instanceof PayManager) {
                            ((PayManager) pay).setStatus(status);
                        }
                    }
                    Map map = VivoUnionManager.buildPayParams(controller, payInfo);
                    command = new JumpCommand(activity, 3, map);
                } else if (version < 1500) {
                    // Units are converted only on this older-version path, before toMapParams
                    // builds the map.
                    payInfo.unitConvert();
                    PayStateBase pay = VivoUnionManager.getLoginHelper(controller).getWorker();
                    // The type-27 command is built only when the worker is a PayManager.
                    if (pay instanceof PayManager) {
                        ((PayManager) pay).setStatus(0);
                        command = new JumpCommand(activity, 27,
                                payInfo.toMapParams());
                    }
                } else {
                    command = new JumpCommand(activity, 39,
                            payInfo.toMapParams());
                }
                VivoUnionManager.logPayInfo(controller, payInfo);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                ReportHelper.reportPay(activity, payInfo);
            }
        } else {
            // 1 marks a waiting pay. It is stored alongside the activity, the info and the
            // callback.
            VivoUnionManager.setPendingAction(controller, 1);
            VivoUnionManager.setPendingActivity(controller, activity);
            VivoUnionManager.setPendingPayInfo(controller, payInfo);
            VivoUnionManager.setPayCallback(controller, payCallback);
            VivoUnionManager.showProgressDialog(controller, activity);
        }
    }
}
