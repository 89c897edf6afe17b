/*
 * Any click on the view it is attached to dismisses the TipDialogContent it was built with.
 */
package com.vivo.sdkplugin.click;

import android.view.View;

/**
 * The tip's button closes it.
 */
public class TipButtonClickListener implements View.OnClickListener {
    public final TipDialog.TipDialogContent dialog;

    public TipButtonClickListener(TipDialog.TipDialogContent dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
