// Stand-in for the SDK's copy of a template-view library (com.vivo.advv): written from its callers, called members only.
package com.vivo.advv.vaf.virtualview.view.text;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LineHeightSpan;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

// a text component shown by a TextView
public class NativeText extends NativeViewBase {
    private static final int TEXT = "text".hashCode();
    private String mText;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new TextView(context.forViewConstruction());
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        ((TextView) __mNative).setText(text);
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Only text is taken here, and other keys fall through to ViewBase, so textColor,
        // textSize, lines and the like return false in this stub. The library's text components
        // apply them.
        if (key == TEXT) {
            setText(value);
            return true;
        }
        return super.setAttribute(key, value);
    }

    // text whose lines all get one given height
    public static class VVLineHeightSpannableStringBuilder extends SpannableStringBuilder {

        public void setContent(CharSequence content, final float lineHeight) {
            clear();
            clearSpans();
            append(content);
            setSpan(new LineHeightSpan() {
                @Override
                public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeightPx, Paint.FontMetricsInt fm) {
                    int extra = (int) lineHeight - (fm.descent - fm.ascent);
                    fm.descent += extra / 2;
                    fm.ascent -= extra - extra / 2;
                    fm.bottom = fm.descent;
                    fm.top = fm.ascent;
                }
            }, 0, length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }
}
