/*
 * Binder stub for single-pay results. It logs the uuid and reason, then posts a
 * SinglePayResultTask to PayManager's handler, where the result is dispatched. transNo and order
 * are not forwarded.
 */
package com.vivo.unionsdk.launch;

import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.utils.LogUtils;

import stringguard.runtime.core.decode.codec.StringDecoder2;
import stringguard.runtime.core.decode.codec.AdCallback;

public class SinglePayCallback extends ISinglePayCallBack.Stub {
    public final PayManager manager;

    public SinglePayCallback(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void payResult(String uuid, boolean isSuccess, String reason, String transNo, String order) {
        String loggable = AdCallback.decode(new byte[]{}, 224) + uuid + StringDecoder2.decode(new byte[]{}, 202) + reason;
        LogUtils.debug(AdCallback.decode(new byte[]{}, 22), loggable);
        // Only the uuid, flag and reason reach the task.
        PayManager.getHandler(manager).post(new SinglePayResultTask(this, uuid, isSuccess, reason));
    }
}
