/*
 * Receives the result of blurring the main image and sets it as the background of a
 * NativeCardView. On success the blurred bitmap gets 16 dp rounded corners; on failure the
 * unblurred source bitmap is used as is, without rounding.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtil;

/**
 * 主图模糊后，圆角处理并作为卡片背景
 */
public class BlurCallback implements BitmapUtil.BlurCallback {
    private final NativeCardView view;
    private final Context context;
    private final Bitmap source;

    public BlurCallback(NativeCardView view, Context context, Bitmap source) {
        this.view = view;
        this.context = context;
        this.source = source;
    }

    @Override
    public void onBlurred(Bitmap bitmap) {
        // The 16 dp radius is converted to pixels for the screen density before rounding.
        Bitmap rounded = NativeCardView.roundBitmap(view, bitmap, DensityUtil.dp2px(context, 16f));
        view.setBackground(new BitmapDrawable(context.getResources(), rounded));
    }

    @Override
    public void onBlurFailed() {
        view.setBackground(new BitmapDrawable(context.getResources(), source));
    }
}
