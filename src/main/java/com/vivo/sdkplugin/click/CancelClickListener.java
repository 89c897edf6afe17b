/*
 * Click handler for the cancel button of a PayExitDialog.CancelRetryDialog: on every click it
 * reports an event through PayExitDialog.reportEvent, calls AuthManager's onAuthFailed with code
 * 101, then cancels the dialog.
 */
package com.vivo.sdkplugin.click;

import android.view.View;

import com.vivo.unionsdk.pay2.AuthManager;
import textguard.runtime.core.decode.impl.StringDecoder;
import textguard.runtime.core.decode.impl.StringDecoder2;

public class  CancelClickListener implements android.view.View.OnClickListener {
    /**
     * Supplies the context for the report and is the dialog that gets cancelled.
     */
    public final PayExitDialog.CancelRetryDialog dialog;

    public CancelClickListener(PayExitDialog.CancelRetryDialog paramConfirmDialog){
        this.dialog = paramConfirmDialog;
    }


    public void onClick(View paramView){
        PayExitDialog.reportEvent(dialog.getContext(),
                StringDecoder.decode(new byte[]{}, 211),
                StringDecoder2.decode(new byte[]{39}, 22));
        AuthManager.getInstance().onAuthFailed(101);
        dialog.cancel();
    }
}
