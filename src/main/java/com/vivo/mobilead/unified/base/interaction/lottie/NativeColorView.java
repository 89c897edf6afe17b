/*
 * A plain View whose background is a single GradientDrawable, so color and corner radius changes
 * edit that drawable and show directly.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 模板色块的原生视图
 */
public class NativeColorView extends View {
    private final GradientDrawable background = new GradientDrawable();

    public NativeColorView(Context context) {
        super(context);
        setBackground(background);
    }

    public void setCornerRadius(float radius) {
        background.setCornerRadius(radius);
    }

    public void setViewColor(int color) {
        background.setColor(color);
    }
}
