/*
 * Template view that shows one of two bitmaps in a native ImageView: index 0 for sound on, index 1
 * for muted. Template attributes fill in the two image strings, which are read through getters.
 * The bitmaps arrive separately through setImages.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * 两张图切换的按钮（声音开/关）：第一张为有声，第二张为静音
 */
public class DualImageView extends NativeViewBase {
    /**
     * Attribute keys are compared against the String hash codes of these names.
     */
    private static final int FIRST_IMAGE = "firstImage".hashCode();
    private static final int SECOND_IMAGE = "secondImage".hashCode();
    private final ImageView imageView;
    private String firstImage;
    private String secondImage;
    private Bitmap[] images;

    public DualImageView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        imageView = new ImageView(context.forViewConstruction());
        // Stored in __mNative so that the base class has this ImageView as its native view.
        __mNative = imageView;
    }

    public String getFirstImage() {
        return firstImage;
    }

    public String getSecondImage() {
        return secondImage;
    }

    public void setImages(Bitmap[] images) {
        this.images = images;
    }

    public void showUnmuted() {
        // A missing or too-short array leaves the current image in place instead of failing.
        if (images != null && images.length > 0) {
            imageView.setImageBitmap(images[0]);
        }
    }

    public void showMuted() {
        if (images != null && images.length > 1) {
            imageView.setImageBitmap(images[1]);
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // The base class handles the key first, and only keys it rejects are checked here.
        // Returning false tells the caller the key is unknown.
        if (super.setAttribute(key, value)) {
            return true;
        }
        if (key == FIRST_IMAGE) {
            firstImage = value;
        } else if (key == SECOND_IMAGE) {
            secondImage = value;
        } else {
            return false;
        }
        return true;
    }
}
