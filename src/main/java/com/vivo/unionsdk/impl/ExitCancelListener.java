/*
 * Click handler that closes the exit dialog, then tells the game's exit callback that the exit was
 * cancelled.
 */
package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;

/**
 * The exit dialog's cancel button: the game goes on.
 */
public class ExitCancelListener implements DialogInterface.OnClickListener {
    public final UnionSdkImpl sdk;
    public final VivoExitCallback exitCallback;

    public ExitCancelListener(UnionSdkImpl sdk, VivoExitCallback exitCallback) {
        this.sdk = sdk;
        this.exitCallback = exitCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel dismisses the dialog and also fires any cancel listener set on it, before the
        // game's callback hears of it.
        dialog.cancel();
        exitCallback.onExitCancel();
    }
}
