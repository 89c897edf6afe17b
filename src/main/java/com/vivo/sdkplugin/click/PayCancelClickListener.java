/*
 * Negative-button handler for CancelConfirmDialog that reports a click, cancels the dialog and
 * signals failure code 106 to AuthManager, the same code the dialog's back-key path reports.
 */
package com.vivo.sdkplugin.click;

import android.view.View;

import com.vivo.unionsdk.pay2.AuthManager;

import obfstring.decoder.runtime.text.impl.AdCallback;
import obfstring.decoder.runtime.text.impl.StringDecoder2;

public class PayCancelClickListener implements View.OnClickListener {
    public final PayExitDialog.CancelConfirmDialog dialog;

    public PayCancelClickListener(PayExitDialog.CancelConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PayExitDialog.reportEvent(dialog.getContext(), AdCallback.decode(new byte[0], 141), StringDecoder2.decode(new byte[]{11}, 58));
        // Using cancel() rather than dismiss() also runs any cancel listener, such as the one
        // PayExitDialog.showDialog attaches.
        dialog.cancel();
        AuthManager.getInstance().onAuthFailed(106);
    }
}
