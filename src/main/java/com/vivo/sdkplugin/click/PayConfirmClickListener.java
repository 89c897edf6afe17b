/*
 * Positive-button handler for CancelConfirmDialog that reports the click, closes the dialog and
 * resends the stored auth parameters as a new PayRequest, with PayResultCallback receiving the
 * outcome.
 */
package com.vivo.sdkplugin.click;

import android.view.View;

import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.pay2.AuthManager;
import com.vivo.unionsdk.pay2.VivoUnionManager;

import obfstring.decoder.runtime.text.impl.AdCallback;
import obfstring.decoder.runtime.text.impl.StringDecoder2;

public class PayConfirmClickListener implements View.OnClickListener {
    /**
     * Public so PayResultCallback can reach this dialog's contexts and cancel it later.
     */
    public final PayExitDialog.CancelConfirmDialog dialog;

    public PayConfirmClickListener(PayExitDialog.CancelConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PayExitDialog.reportEvent(dialog.getContext(), StringDecoder2.decode(new byte[0], 13), AdCallback.decode(new byte[0], 233));
        // Unlike cancel(), dismiss() does not run the cancel listener set in
        // PayExitDialog.showDialog.
        dialog.dismiss();
        PayRequest request = new PayRequest();
        request.setParams(AuthManager.getInstance().getAuthParams());
        VivoUnionManager.getInstance().sendCommandWithPayListener(request, new PayResultCallback(this), dialog.getContext().getPackageName());
    }
}
