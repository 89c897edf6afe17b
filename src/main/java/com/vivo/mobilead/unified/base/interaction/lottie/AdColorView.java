/*
 * Wraps a NativeColorView as the native view of a virtual-view node so a template can draw a solid
 * block of color. The color starts from a decoded default, can be changed by one integer
 * attribute, and is pushed to the native view again once parsing finishes.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import encodedstrings.text.text.codec.codec.CodecStringDecoder;

public class AdColorView extends NativeViewBase {

    /**
     * Default fill, parsed from a decoded color string when the object is built; setAttribute
     * replaces it.
     */
    private int bgColor = Color.parseColor(CodecStringDecoder.decode(new byte[]{}, 180));
    private NativeColorView nativeView;

    public AdColorView(VafContext context, ViewCache cache) {
        super(context, cache);
        nativeView = new NativeColorView(context.forViewConstruction());
        __mNative = nativeView;
    }


    public void setCornerRadius(float radius) {
        nativeView.setCornerRadius(radius);
    }

    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        nativeView.setViewColor(bgColor);
    }

    @Override
    public void reset() {
        super.reset();
    }

    /**
     * Unknown keys are offered to the base class first; only key 94842723 is handled here. It
     * stores the color and applies it right away, so the color shows without waiting for
     * onParseValueFinished.
     */
    @Override
    public boolean setAttribute(int key, int value) {
        if (super.setAttribute(key, value)) {
            return true;
        } else {
            if (key == 94842723) {
                bgColor = value;
                nativeView.setViewColor(value);
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * Lets the framework create AdColorView instances from a template; each build call returns a
     * new view.
     */
    public static class ColorViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new AdColorView(context, cache);
        }

    }

}
