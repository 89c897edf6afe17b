/*
 * A TextView whose background is built from one shared GradientDrawable holding the fill, stroke
 * and per-corner radii. A picture background is a LayerDrawable with the bitmap beneath that same
 * shape, so the border and corners stay drawn over the image. The border and radius setters
 * install the shape only when there is no background yet, while setTvBg always makes the shape the
 * background.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * 模板文字的原生视图：背景色/背景图、边框与圆角
 */
public class NativeTextView extends TextView {
    private final GradientDrawable shape = new GradientDrawable();
    /**
     * Eight floats, an x and y value per corner, in GradientDrawable order: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];
    /**
     * setPicBg only checks whether this is FIT_XY or something else.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

    public NativeTextView(Context context) {
        super(context);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setBorder(int color, float width) {
        // The width is truncated to whole pixels; for example, 1.8 becomes 1.
        shape.setStroke((int) width, color);
        applyShape();
    }

    private void applyShape() {
        // An existing background is kept. A picture layer still shows the changes, because it
        // contains this same shape.
        if (getBackground() == null) {
            setBackground(shape);
        }
    }

    public void setBorderTopLeftRadius(int radius) {
        setRadius(0, radius);
    }

    public void setBorderTopRightRadius(int radius) {
        setRadius(2, radius);
    }

    public void setBorderBottomRightRadius(int radius) {
        setRadius(4, radius);
    }

    public void setBorderBottomLeftRadius(int radius) {
        setRadius(6, radius);
    }

    private void setRadius(int index, int radius) {
        // Both values of a corner are written; for example, setBorderBottomRightRadius(12) sets
        // radii[4] and radii[5] to 12.
        radii[index] = radius;
        radii[index + 1] = radius;
        shape.setCornerRadii(radii);
        applyShape();
    }

    public void applyTypeface(Typeface typeface, int style) {
        setTypeface(typeface, style);
    }

    public void applyLineSpacing(float extra, float multiplier) {
        setLineSpacing(extra, multiplier);
    }

    public void setTvBg(int color) {
        shape.setColor(color);
        setBackground(shape);
    }

    public void setPicBg(Bitmap bitmap) {
        // A null bitmap leaves the current background unchanged.
        if (bitmap == null) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // FILL stretches the bitmap to the bounds; any other scale type centers it at its own
        // size.
        drawable.setGravity(scaleType == ImageView.ScaleType.FIT_XY ? Gravity.FILL : Gravity.CENTER);
        // The fill is made transparent so the shape shows only its border over the image; a later
        // setTvBg sets a color and replaces the layer.
        shape.setColor(Color.TRANSPARENT);
        setBackground(new LayerDrawable(new Drawable[]{drawable, shape}));
    }

    public void setPicData(byte[] data, File file) {
        Bitmap bitmap = null;
        // Byte data takes priority over the file. If neither is given, or decoding fails, the
        // bitmap stays null and setPicBg ignores it.
        if (data != null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        setPicBg(bitmap);
    }
}
