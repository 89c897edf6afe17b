package com.vivo.unionsdk.web;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch gives the page's WebView the focus, so its inputs take the keyboard.
 */
public class TouchListener implements View.OnTouchListener {
    public final WebPageView page;

    public TouchListener(WebPageView page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !view.hasFocus()) {
            view.requestFocus();
        }
        return false;
    }
}
