/*
 * Keeps an ad template view and its template context together.
 */
package com.vivo.mobilead.model;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * 一个广告模板：它的视图与模板上下文
 */
public class AdViewHolder {
    private final View view;
    private final VafContext vafContext;

    public AdViewHolder(View view, VafContext vafContext) {
        this.view = view;
        this.vafContext = vafContext;
    }

    public View getView() {
        return view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    /**
     * Detaches the view when its parent is a ViewGroup and leaves the context alone. A second call
     * does nothing, because the parent is null by then.
     */
    public void release() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
