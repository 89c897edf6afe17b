/*
 * A retain dialog showing the message and two buttons that report 501 (close) and 502 (continue)
 * to the item click listener, in that order.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.ex.game.vivo.R;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.dialog.DialogView;

/**
 * 挽留弹窗：放弃奖励或继续观看
 */
public class StandardDialogView extends DialogView<AdItem> {

    public StandardDialogView(Context context) {
        super(context);
    }

    @Override
    protected void buildItems() {
        addText(context.getString(R.string.vivo_ad_retain_message));
        addItem(501, context.getString(R.string.vivo_ad_retain_close));
        addItem(502, context.getString(R.string.vivo_ad_retain_continue));
    }
}
