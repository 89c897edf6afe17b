/*
 * Reacts to a detected shake by replaying the animation and passing the shake to the click
 * listener, along with the ad, the view and the auto-download flag.
 */
package com.vivo.ad.view;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.interaction.ClickListener;

/**
 * 摇动后播放动画并把摇一摇交给点击监听
 */
public class ShakeEventHandler {
    private final Context context;
    private final ShakeManager shakeManager;
    private final LottieView lottieView;
    private final AdInfo adInfo;
    private final ViewBase view;
    private final ClickListener listener;
    private final boolean autoDownload;

    public ShakeEventHandler(Context context, ShakeManager shakeManager, LottieView lottieView, AdInfo adInfo, ViewBase view,
                             ClickListener listener, boolean autoDownload) {
        this.context = context;
        this.shakeManager = shakeManager;
        this.lottieView = lottieView;
        this.adInfo = adInfo;
        this.view = view;
        this.listener = listener;
        this.autoDownload = autoDownload;
    }

    /**
     * Either step is skipped when its object is null; the animation starts before the listener is
     * told.
     */
    public void onShake() {
        if (lottieView != null) {
            lottieView.playAnimation();
        }
        if (listener != null) {
            listener.onShake(view, adInfo, autoDownload);
        }
    }
}
