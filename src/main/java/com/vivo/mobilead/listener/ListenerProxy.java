/*
 * Wraps a dialog show listener by passing it straight to ShowListenerWrapper, adding nothing of
 * its own.
 */
package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import com.vivo.mobilead.wrapper.ShowListenerWrapper;

public class ListenerProxy<T extends DialogInterface.OnShowListener> extends ShowListenerWrapper<T> {

    public ListenerProxy(T listener) {
        super(listener);
    }
}
