/*
 * Interaction events from template views: a tap, a slide with direction and distance, or a shake
 * with its ad info. Each event carries an auto-download flag.
 */
package com.vivo.mobilead.unified.base.interaction;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * 互动组件的点击、滑动、摇一摇
 */
public interface ClickListener {
    void onClick(ViewBase view, boolean autoDownload, String clickArea, int rawX, int rawY, int x, int y);

    void onSlide(ViewBase view, boolean autoDownload, String clickArea, int direction, double distance, int rawX, int rawY, int x, int y);

    void onShake(ViewBase view, AdInfo adInfo, boolean autoDownload);
}
