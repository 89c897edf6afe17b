// Stand-in for the SDK's copy of a template-view library (com.vivo.advv): written from its callers, called members only.
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

// an image component shown by an ImageView; src is the image the template names
public class NativeImage extends ImageBase {
    private static final int SRC = "src".hashCode();
    private final ImageView mImageView;
    private String mSrc;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mImageView = new ImageView(context.forViewConstruction());
    }

    @Override
    public View getNativeView() {
        return mImageView;
    }

    public String getSrc() {
        return mSrc;
    }

    public void setBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
        mImageView.setImageDrawable(drawable);
        if (refresh) {
            mImageView.invalidate();
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (key == SRC) {
            mSrc = value;
            return true;
        }
        return super.setAttribute(key, value);
    }
}
