// Stand-in for the SDK's copy of a template-view library (com.vivo.advv): written from its callers, called members only.
package com.vivo.advv.vaf.virtualview.view.text;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LineHeightSpan;

public class NativeText {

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
