/*
 * Callback contract that ad widgets use to report a click along with its gesture coordinates.
 */
package com.vivo.ad.view;

import android.view.View;

import com.vivo.mobilead.model.click.ClickInfo;

/**
 * 广告挂件（图标、按钮、logo）被点击，坐标为按下与抬起的屏幕位置
 */
public interface AdWidgetClickListener {
    void onClick(View view, int downX, int downY, int upX, int upY, boolean isRealClick, ClickInfo clickInfo);
}
