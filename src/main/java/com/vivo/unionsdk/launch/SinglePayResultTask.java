/*
 * Dispatches one single-pay result on PayManager's handler. It uses the same branches as
 * PayResultTask, but compares the reason against its own decoded constant.
 */
package com.vivo.unionsdk.launch;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.pay2.VivoUnionManager;

import stringguard.runtime.core.decode.codec.AdCallback;

public class SinglePayResultTask implements Runnable {

    public final SinglePayCallback owner;

    public final String uuid;

    public final boolean isSuccess;

    public final String reason;

    public SinglePayResultTask(SinglePayCallback owner, String uuid, boolean isSuccess, String reason) {
        this.owner = owner;
        this.uuid = uuid;
        this.isSuccess = isSuccess;
        this.reason = reason;
    }

    @Override
    public void run() {
        // The uuid is used as the transNo of the order info given to every branch.
        OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(uuid).build();

        if(isSuccess){
            VivoUnionManager.getInstance().onOrderResult(orderResultInfo, false);
        }else{
            // The constant is on the left, so a null reason is reported through onPayResult.
            if (AdCallback.decode(new byte[]{}, 50).equals(reason)) {
                VivoUnionManager.getInstance().onOrderFailed(orderResultInfo, false, false);
            }else{
                VivoUnionManager.getInstance().onPayResult(orderResultInfo, reason, false);
            }
        }
    }
}
