/*
 * Starts a recharge through the manager, or stores it on the manager with a progress dialog when
 * the SDK is not ready. When ready, it gives the info a new transaction number from nextSequence
 * and registers the callback under that number. Old clients then get an immediate failure result
 * with code -1. Other clients receive JumpCommand 13, built from the info's parameters plus a
 * decoded key set to true.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.utils.AppUtils;

import java.util.Map;

import strguard.runtime.core.codec.impl.AdCallback;

public class RechargeTask implements Runnable {
    public final VivoUnionManager controller;
    public final VivoRechargeInfo info;
    public final VivoPayCallback callback;
    public final Activity activity;

    public RechargeTask(VivoUnionManager controller, VivoRechargeInfo info, VivoPayCallback callback, Activity activity) {
        this.controller = controller;
        this.info = info;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        Map params;
        JumpCommand command;
        if (VivoUnionManager.isSdkReady(this.controller)) {
            VivoUnionManager.setPendingAction(this.controller, -1);
            // The transaction number is assigned before the callback is registered, so the map key
            // and the later lookups by getTransNo use the same value.
            this.info.setTransNo(String.valueOf(VivoUnionManager.nextSequence()));
            params = this.info.toMapParams();
            VivoUnionManager.getPayCallbacks(this.controller).put(this.info.getTransNo(), this.callback);
            params.put(AdCallback.decode(new byte[]{}, 216), String.valueOf(true));
            // Versions below 622 cannot recharge; report failure right away
            if (AppUtils.getVersionCode(this.activity, AdCallback.decode(new byte[]{}, 87)) < 622) {
                String transNo = this.info.getTransNo();
                OrderResultInfo result = (new OrderResultInfo.Builder()).transNo(transNo).build();
                // The callback is looked up from the map by transaction number and removed right
                // after notifying. Failed orders therefore leave no entry behind.
                this.controller.notifyPayResult(-1, result, (VivoPayCallback)VivoUnionManager.getPayCallbacks(this.controller).get(transNo));
                VivoUnionManager.getPayCallbacks(this.controller).remove(transNo);
            } else {
                // On this path the callback stays in the map under the transaction number, so it
                // can be found later by that number.
                command = new JumpCommand(this.activity, 13, params);
                CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), command);

            }
        } else {
            // Not ready: unlike the pay and sign-pay tasks, this branch does not change the
            // pending action.
            VivoUnionManager.setPendingActivity(this.controller, this.activity);
            VivoUnionManager.setPendingRechargeInfo(this.controller, this.info);
            VivoUnionManager.setPayCallback(this.controller, this.callback);
            VivoUnionManager.showProgressDialog(this.controller, this.activity);
        }

    }
}
