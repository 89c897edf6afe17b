/*
 * Starts a payment through the manager. If the SDK is not ready, it stores the whole request as
 * pending action 2 and shows a progress dialog. When ready, it lets the secretary manager try to
 * start the pay and registers the callback under the info's callback key. It then builds a
 * JumpCommand numbered 40, 27 or 39, chosen by the ext uid or open id and the client version. A
 * command that was built is sent to the server through CommandClient and reported through
 * ReportHelper.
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

import strguard.runtime.core.codec.impl.StringDecoder2;
import strguard.runtime.core.codec.impl.AdCallback;

public class PayTask2 implements Runnable {
    public final VivoUnionManager controller;
    public final VivoPayInfo info;
    public final Activity activity;
    public final VivoPayCallback callback;
    /**
     * Added to the command parameters under a decoded key; when the SDK is not ready, it is stored
     * as the pending pay type.
     */
    public final int requestCode;

    public PayTask2(VivoUnionManager controller, VivoPayInfo info, Activity activity, VivoPayCallback callback, int requestCode) {
        this.controller = controller;
        this.info = info;
        this.activity = activity;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        Map params;
        JumpCommand command;
        PayStateBase state;
        if (VivoUnionManager.isSdkReady(this.controller)) {
            VivoUnionManager.setPendingAction(this.controller, -1);
            if (VivoUnionManager.isDebugMode(this.controller)) {
                Toast.makeText(VivoUnionManager.getContext(this.controller), Constants.getString(StringDecoder2.decode(new byte[]{}, 109)), Toast.LENGTH_LONG).show();
            }

            boolean hasExtUid = !TextUtils.isEmpty(info.getExtUid());
            // When the info has a second number and isOldClientVersion is false, the task returns
            // here: no callback is registered, no command is sent and the callback is not invoked.
            if (info.hasSecondNum() && !VivoUnionManager.getSecretaryManager(this.controller).isOldClientVersion(this.activity)) {
                return;
            }

            // The command stays null when the login worker is not a PayManager. The callback then
            // stays registered and the pay info is logged, but nothing is sent or reported.
            command = null;
            int pt = VivoUnionManager.getAppType(controller);
            if (VivoUnionManager.getSecretaryManager(controller).tryStartPay(activity, info, this.callback, this.requestCode, pt, hasExtUid)) {
                VivoUnionManager.sendServiceStart(controller);
                // The callback is stored under the callback key before any command is sent.
                VivoUnionManager.getPayCallbacks(controller).put(info.getCallbackKey(), this.callback);
                // Either an ext uid or an access open id selects command 40, with parameters built
                // by the manager instead of by the info itself.
                if (!TextUtils.isEmpty(info.getExtUid()) || !TextUtils.isEmpty(info.getAccessOpenid())) {
                    state = VivoUnionManager.getLoginHelper(this.controller).getWorker();
                    params = VivoUnionManager.buildPayParams(this.controller, this.info);
                    params.put(StringDecoder2.decode(new byte[]{}, 93), String.valueOf(this.requestCode));
                    if (state instanceof PayManager) {
                        command = new JumpCommand(this.activity, 40, params);
                    }
                } else if (AppUtils.getVersionCode(VivoUnionManager.getContext(this.controller), StringDecoder2.decode(new byte[]{}, 253)) <  1500) {
                    // Versions below 1500 take converted units and command 27
                    info.unitConvert();
                    params = info.toMapParams();
                    params.put(StringDecoder2.decode(new byte[]{}, 34), String.valueOf(this.requestCode));
                    state = VivoUnionManager.getLoginHelper(this.controller).getWorker();
                    if (state instanceof PayManager) {
                        ((PayManager)state).setState(0);
                        command = new JumpCommand(this.activity, 27, params);
                    }


                } else {
                    // Command 39 uses the info's parameters without unit conversion and is built
                    // whatever the worker type.
                    params = this.info.toMapParams();
                    params.put(AdCallback.decode(new byte[]{}, 5), String.valueOf(this.requestCode));
                    command = new JumpCommand(this.activity, 39, params);
                }

                // The pay info is logged even when no command was built.
                VivoUnionManager.logPayInfo(this.controller, this.info);
                if (command != null) {
                    CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), command);
                    ReportHelper.reportPay(this.activity, this.info);
                }
            }
        } else {
            // Not ready: the activity, info, callback and request code are stored on the manager,
            // and a progress dialog is shown on this activity.
            VivoUnionManager.setPendingAction(this.controller, 2);
            VivoUnionManager.setPendingActivity(this.controller, this.activity);
            VivoUnionManager.setPendingPayInfo(this.controller, this.info);
            VivoUnionManager.setPayCallback(this.controller, this.callback);
            VivoUnionManager.setPendingPayType(this.controller, this.requestCode);
            VivoUnionManager.showProgressDialog(this.controller, this.activity);
        }

    }
}
