package com.vivo.ad.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

/**
 * 广告弹窗中的广告视图：显示广告的标题
 */
public class AdContainerView extends FrameLayout {
    private final TextView titleView;

    public AdContainerView(Context context) {
        super(context);
        titleView = new TextView(context);
        addView(titleView);
    }

    public void update(AdViewBuilder builder) {
        titleView.setText(builder.adItem == null ? null : builder.adItem.getTitle());
    }

    public static class AdViewBuilder {
        private final Context context;
        private final AdItem adItem;
        private final String slotId;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;

        public AdViewBuilder(Context context, AdItem adItem, String slotId) {
            this.context = context;
            this.adItem = adItem;
            this.slotId = slotId;
        }

        public AdViewBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
            showListener = listener;
            return this;
        }

        public AdViewBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public AdContainerView build() {
            AdContainerView view = new AdContainerView(context);
            view.update(this);
            return view;
        }
    }
}
