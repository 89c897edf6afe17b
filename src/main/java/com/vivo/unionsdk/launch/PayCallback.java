/*
 * Receives pay and recharge outcomes through an AIDL binder stub, logs each one, and posts it to
 * PayManager's handler as a PayResultTask or RechargeResultTask, which then reports it to
 * VivoUnionManager. Only the uuid, success flag and reason are passed on; transNo and order are
 * dropped here.
 */
package com.vivo.unionsdk.launch;

import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.unionsdk.utils.LogUtils;

import stringguard.runtime.core.decode.codec.AdCallback;
import stringguard.runtime.core.decode.codec.StringDecoder2;

public class PayCallback extends IPayAndRechargeCallBack.Stub {
    public final PayManager manager;

    public PayCallback(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void payResult(String uuid, boolean isSuccess, String reason, String transNo, String order) {
        String loggable = AdCallback.decode(new byte[]{}, 67) + uuid + StringDecoder2.decode(new byte[]{}, 158) + reason;
        LogUtils.debug(AdCallback.decode(new byte[]{}, 153), loggable);
        // The result is handled on the manager's handler
        PayManager.getHandler(manager).post(new PayResultTask(this, uuid, isSuccess, reason));
    }

    @Override
    public void rechargeResult(String uuid, boolean isSuccess, String reason, String transNo, String order) {
        // Recharge logging carries only the reason, and the posted task gets no uuid, so its
        // report has no order info.
        String loggable = StringDecoder2.decode(new byte[]{}, 64) + reason;
        LogUtils.debug(StringDecoder2.decode(new byte[]{}, 67), loggable);
        // The task is posted to the same handler as pay results.
        PayManager.getHandler(manager).post(new RechargeResultTask(this, isSuccess, reason));
    }
}
