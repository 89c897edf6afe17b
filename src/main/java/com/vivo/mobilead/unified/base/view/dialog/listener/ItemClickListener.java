/*
 * Callback from the retain dialog with the item's type code, the touch position and a ClickInfo
 * value.
 */
package com.vivo.mobilead.unified.base.view.dialog.listener;

import com.vivo.mobilead.model.report.ClickInfo;
import com.vivo.mobilead.unified.base.view.dialog.item.ViewItem;

/**
 * 挽留弹窗的点击：501 放弃奖励关闭，502 继续观看，503 点广告信息，504 关闭，505 点行动按钮
 */
public interface ItemClickListener {
    void onItemClick(int type, ViewItem item, ClickInfo clickInfo);
}
