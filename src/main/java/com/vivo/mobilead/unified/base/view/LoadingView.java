/*
 * Shows short toast messages, keeping only the latest; each show cancels the previous toast so
 * texts do not queue.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 播放页的提示文字
 */
public class LoadingView {
    private final Context context;
    private Toast toast;

    public LoadingView(Context context) {
        this.context = context;
    }

    public void show(String text) {
        hide();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Does nothing when no toast is held.
     */
    public void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
