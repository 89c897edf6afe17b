/*
 * Forwards onDismiss to the wrapped listener when one was given. With a null listener a dismiss
 * does nothing, so no null check is needed where the wrapper is installed.
 */
package com.vivo.mobilead.wrapper;

import android.content.DialogInterface;

/**
 * 转交给可为空的监听
 */
public class DismissListenerWrapper<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {
    private final T listener;

    public DismissListenerWrapper(T listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
