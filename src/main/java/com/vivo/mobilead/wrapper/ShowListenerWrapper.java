/*
 * Passes onShow on to the wrapped listener if it is non-null. Otherwise showing the dialog
 * triggers nothing here.
 */
package com.vivo.mobilead.wrapper;

import android.content.DialogInterface;

/**
 * 转交给可为空的监听
 */
public class ShowListenerWrapper<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {
    private final T listener;

    public ShowListenerWrapper(T listener) {
        this.listener = listener;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (listener != null) {
            listener.onShow(dialog);
        }
    }
}
