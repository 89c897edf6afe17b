/*
 * Click handler for the confirm button of a PayExitDialog.CancelRetryDialog: at most once per
 * dialog, it reports an event and calls AppUtils.launch from the dialog's host activity.
 */
package com.vivo.sdkplugin.click;

import android.app.Activity;
import android.view.View;

import com.vivo.unionsdk.utils.AppUtils;
import textguard.runtime.core.decode.impl.StringDecoder;
import textguard.runtime.core.decode.impl.StringDecoder2;

    public class ConfirmClickListener implements android.view.View.OnClickListener {
    public final PayExitDialog.CancelRetryDialog dialog;

    public ConfirmClickListener(PayExitDialog.CancelRetryDialog paramConfirmDialog){
        this.dialog = paramConfirmDialog;
    }

    public void onClick(View paramView){
        // only the first click is handled
        if (!dialog.handled) {
            // The flag is set before the report and the launch, so a second tap finds it true and
            // does nothing.
            dialog.handled = true;
            PayExitDialog.reportEvent(dialog.getContext(),
                    StringDecoder.decode(new byte[]{}, 10),
                    StringDecoder.decode(new byte[]{}, 226));
            // getHostActivity's result must be an Activity for this cast to succeed.
            AppUtils.launch((Activity) dialog.getHostActivity(),
                    StringDecoder2.decode(new byte[]{}, 244));
        }
    }
}
