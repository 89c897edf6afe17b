/*
 * Does the same three-way dispatch as the pay result task, but for recharges. No order info exists
 * here, so each VivoUnionManager call gets null in its place.
 */
package com.vivo.unionsdk.launch;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.pay2.VivoUnionManager;

import stringguard.runtime.core.decode.codec.StringDecoder2;

public class RechargeResultTask implements Runnable {

    public final PayCallback owner;

    public final boolean isSuccess;

    public final String reason;

    public RechargeResultTask(PayCallback owner, boolean isSuccess, String reason) {
        this.owner = owner;
        this.isSuccess = isSuccess;
        this.reason = reason;
    }

    @Override
    public void run() {
        if(isSuccess){
            // The cast fixes the static type of null as OrderResultInfo.
            VivoUnionManager.getInstance().onOrderResult((OrderResultInfo) null, false);
        }else{
            // A null reason is not equal to the constant, so it goes to onPayResult with a null
            // reason.
            if (StringDecoder2.decode(new byte[]{}, 56).equals(reason)) {
                VivoUnionManager.getInstance().onOrderFailed(null, false, false);
            }else{
                VivoUnionManager.getInstance().onPayResult(null, reason, false);
            }
        }
    }
}
