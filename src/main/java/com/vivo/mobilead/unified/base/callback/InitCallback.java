package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.click.ClickInfo;

/**
 * 组件广告某一项被点击
 */
public interface InitCallback {
    /**
     * Reports a click on one item of a component ad, with raw and local coordinates and the click
     * source.
     */
    void onItemClick(View view, int position, int rawX, int rawY, int x, int y, boolean isRealClick, ClickInfo clickInfo);
}
