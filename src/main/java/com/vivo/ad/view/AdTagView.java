/*
 * A centred, single-line text label whose text, colour, size, background and leading icon are all
 * set by its callers.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.Marker;

/**
 * 广告标签/按钮文字
 */
public class AdTagView extends TextView {

    public AdTagView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setTagColor(int color, int textSize) {
        setTextColor(color);
        // Size is in density-independent pixels, so the same number gives about the same physical
        // size on every screen.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    /**
     * Same as setTagColor, with the arguments in the other order.
     */
    public void setTagStyle(int textSize, int color) {
        setTagColor(color, textSize);
    }

    public void setTagBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public void bindAd(AdItem adItem, int sourceType) {
        // The text is whatever Marker returns for this ad item.
        setText(Marker.getActionText(getContext(), adItem));
    }

    public void updateTag(Bitmap icon, String tag, String subTag, boolean bold) {
        // An empty or null subTag shows the tag alone; otherwise they are joined by a space, so
        // "Install" and "Free" give "Install Free".
        setText(TextUtils.isEmpty(subTag) ? tag : tag + " " + subTag);
        getPaint().setFakeBoldText(bold);
        // A null icon clears any earlier left-hand drawable.
        setCompoundDrawablesWithIntrinsicBounds(icon == null ? null : new BitmapDrawable(getResources(), icon), null, null, null);
    }
}
