/*
 * Adds nothing to RatingView; it is a separate type with identical behavior.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * 播放页的评分星级，与结束页的评分是同一组件
 */
public class RatingStarView extends RatingView {

    public RatingStarView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
