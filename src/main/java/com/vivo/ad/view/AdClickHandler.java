package com.vivo.ad.view;

/**
 * 广告弹窗的点击处理方；弹窗只持有它
 */
public interface AdClickHandler {
}
