/*
 * Runs on PayManager's handler to turn one pay result into one VivoUnionManager call. A success
 * goes to onOrderResult. A failure whose reason equals a fixed decoded string goes to
 * onOrderFailed. Any other failure goes to onPayResult along with its reason.
 */
package com.vivo.unionsdk.launch;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.pay2.VivoUnionManager;

import stringguard.runtime.core.decode.codec.StringDecoder2;

public class PayResultTask implements Runnable {

    public final PayCallback owner;

    public final String uuid;

    public final boolean isSuccess;

    public final String reason;

    public PayResultTask(PayCallback owner, String uuid, boolean isSuccess, String reason) {
        this.owner = owner;
        this.uuid = uuid;
        this.isSuccess = isSuccess;
        this.reason = reason;
    }

    @Override
    public void run() {
        // The callback's uuid becomes the order's transNo, the only field set on this info.
        OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(uuid).build();

        if(isSuccess){
            VivoUnionManager.getInstance().onOrderResult(orderResultInfo, false);
        }else{
            // The constant is the receiver of equals, so a null reason goes to onPayResult instead
            // of throwing.
            if (StringDecoder2.decode(new byte[]{}, 234).equals(reason)) {
                VivoUnionManager.getInstance().onOrderFailed(orderResultInfo, false, false);
            }else{
                VivoUnionManager.getInstance().onPayResult(orderResultInfo, reason, false);
            }
        }
    }
}
