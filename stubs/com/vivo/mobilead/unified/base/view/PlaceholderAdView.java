// Stand-in for the ad network's rendered ad (no ad service here): one solid block with the word "Ad".
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class PlaceholderAdView extends TextView {

    public PlaceholderAdView(Context context) {
        super(context);
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
        setGravity(Gravity.CENTER);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        setMinWidth((int) (50 * context.getResources().getDisplayMetrics().density));
    }
}
