/*
 * A retain dialog with the message, then, when an ad is set, its title (503) and action text
 * (505), followed by continue (502) and close (504). Without an ad only 502 and 504 appear.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.ex.game.vivo.R;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.dialog.DialogView;
import com.vivo.mobilead.util.Marker;

/**
 * 带广告信息的挽留弹窗：点广告或按钮即得奖励
 */
public class CompactDialogView extends DialogView<AdItem> {

    public CompactDialogView(Context context) {
        super(context);
    }

    @Override
    protected void buildItems() {
        addText(context.getString(R.string.vivo_ad_retain_message));
        // buildItems runs inside show, so setAd must be called before show for the ad rows to
        // appear.
        if (ad != null) {
            addItem(503, Marker.getTitle(ad));
            addItem(505, Marker.getActionText(context, ad));
        }
        addItem(502, context.getString(R.string.vivo_ad_retain_continue));
        addItem(504, context.getString(R.string.vivo_ad_retain_close));
    }
}
