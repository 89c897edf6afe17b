/*
 * When the prompt is cancelled, for example with the back key, this calls onExit on the
 * PayExitDialog it was built with.
 */
package com.vivo.sdkplugin.click;

import android.content.DialogInterface;

/**
 * A cancelled prompt closes its component.
 */
public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final PayExitDialog component;

    public DialogCancelListener(PayExitDialog component) {
        this.component = component;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        component.onExit();
    }
}
