/*
 * Caps a LinearLayout's height at a pixel value given at construction, by rewriting the height
 * spec in onMeasure.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 高度不超过给定像素的 LinearLayout
 */
public class PermissionLayout extends LinearLayout {
    private final int maxHeight;

    public PermissionLayout(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced, not combined. With maxHeight 600 the layout may
        // grow to 600 px even if the parent offered only 400.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
