/*
 * Binds an ad title to a TextView, with a single URLSpan covering the whole title from index 0 to
 * its length.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

public class AdImageLoader {

    /**
     * 显示广告标题，有跳转链接时标题带上链接
     */
    public static void bindTextLink(Context context, AdItem adItem, TextView textView, String url) {
        String title = adItem.getTitle();
        // An empty title or URL sets the text as is. adItem and textView must be non-null, since
        // both are dereferenced.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            textView.setText(title);
            return;
        }
        SpannableString text = new SpannableString(title);
        text.setSpan(new URLSpan(url), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }
}
