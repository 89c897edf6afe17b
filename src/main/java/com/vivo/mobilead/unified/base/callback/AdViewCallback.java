/*
 * Click and close events from an ad view. Each click carries its press and release coordinates and
 * its source.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.click.ClickInfo;

/**
 * 广告视图的点击回调，坐标为按下与抬起的位置
 */
public interface AdViewCallback {
    void onAdClick(int downX, int downY, int upX, int upY, ClickInfo clickInfo);

    void onWidgetClick(int downX, int downY, int upX, int upY, ClickInfo clickInfo);

    void onCloseClick();
}
