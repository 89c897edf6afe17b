/*
 * Receives the result of the retried payment request started by PayConfirmClickListener. A null
 * result signals failure code 105 and cancels the prompt. Otherwise the order is handed to the
 * reporter from InitManager, with a PayOrderCallback chained to this object.
 */
package com.vivo.sdkplugin.click;

import android.app.Activity;

import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay2.AuthManager;
import com.vivo.unionsdk.pay2.InitManager;
import com.vivo.unionsdk.utils.LogUtils;

import obfstring.decoder.runtime.text.impl.AdCallback;
import obfstring.decoder.runtime.text.impl.StringDecoder2;

public class PayResultCallback implements PayInfoCallback {
    public final PayConfirmClickListener parent;

    public PayResultCallback(PayConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPayResult(VivoPayInfo info) {
        if (info == null) {
            AuthManager.getInstance().onAuthFailed(105);
            parent.dialog.cancel();
            return;
        }
        // The host context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) parent.dialog.getHostContext();
        LogUtils.log(StringDecoder2.decode(new byte[0], 233), AdCallback.decode(new byte[0], 110));
        InitManager.getInstance().getReporter().startPayOrder(activity, info, new PayOrderCallback(this));
    }
}
