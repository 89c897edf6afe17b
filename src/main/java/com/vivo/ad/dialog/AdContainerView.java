/*
 * Builds a frame view that shows an ad's title and passes its own window attach and detach events
 * to a show listener and a dismiss listener. AdViewBuilder gathers the context, the ad and the
 * listeners. build creates the view and calls update with the builder, which copies the title and
 * both listeners onto the view. The listeners fire from onAttachedToWindow and
 * onDetachedFromWindow, so they run each time the view enters or leaves a window. update must run
 * before the view is attached, or the show callback is missed.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

/**
 * 广告弹窗中的广告视图：显示广告的标题；弹窗显示（视图进入窗口）与关闭（视图离开窗口）时通知构建时给的监听。
 * 视图拿不到所在的弹窗，监听收到的 DialogInterface 为 null
 */
public class AdContainerView extends FrameLayout {
    private final TextView titleView;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;

    public AdContainerView(Context context) {
        super(context);
        titleView = new TextView(context);
        addView(titleView);
    }

    public void update(AdViewBuilder builder) {
        // A null ad leaves the title empty instead of throwing.
        titleView.setText(builder.adItem == null ? null : builder.adItem.getTitle());
        showListener = builder.showListener;
        dismissListener = builder.dismissListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (showListener != null) {
            // The view has no handle on its dialog, so the listener gets null and must not use its
            // argument.
            showListener.onShow(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dismissListener != null) {
            dismissListener.onDismiss(null);
        }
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
            // The listeners are copied here, so listeners set on the builder after build do not
            // reach this view.
            view.update(this);
            return view;
        }
    }
}
