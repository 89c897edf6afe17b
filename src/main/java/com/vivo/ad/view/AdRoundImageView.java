/*
 * Shows an image clipped to rounded corners and passes taps to an AdWidgetClickListener, along
 * with where the press began and ended. onTouchEvent records raw screen coordinates on down and on
 * up before the base class handles the event. By the time the click listener set in the
 * constructor fires, all four coordinates therefore belong to the same gesture. Images come from a
 * byte array or, failing that, from a file, decoded to a bitmap.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.click.ClickInfo;

import java.io.File;

/**
 * 圆角图片，点击交给挂件监听
 */
public class AdRoundImageView extends ImageView {
    /**
     * Corner radius in pixels, used as both the x and y radius of the clip in onDraw.
     */
    private final int radius;
    private final Path path = new Path();
    private AdWidgetClickListener listener;
    private int downX;
    private int downY;
    private int upX;
    private int upY;

    public AdRoundImageView(Context context, int radius) {
        super(context);
        this.radius = radius;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The click is always reported as a real click, with the default click info.
                    listener.onClick(v, downX, downY, upX, upY, true, ClickInfo.DEFAULT);
                }
            }
        });
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        // Calling the base class keeps the normal click detection; without it the OnClickListener
        // would never fire.
        return super.onTouchEvent(event);
    }

    /**
     * 动图四角的底色
     */
    public void setGifRoundWithOverlayColor(int color) {
        setBackgroundColor(color);
    }

    public void setGifData(byte[] data, File file) {
        setImage(data, file);
    }

    public void setImage(byte[] data, File file) {
        Bitmap bitmap = null;
        // Bytes take priority over the file when both are given; if nothing decodes, the current
        // image stays as it was.
        if (data != null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw because the view's size can change between draws.
        path.reset();
        path.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
