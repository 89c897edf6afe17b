/*
 * A plain RelativeLayout with no behaviour of its own beyond its base class.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 广告弹窗中承载广告视图的区域
 */
public class AdSlideView extends RelativeLayout {

    public AdSlideView(Context context) {
        super(context);
    }
}
