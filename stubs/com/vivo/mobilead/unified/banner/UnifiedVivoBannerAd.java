// Stand-in for the vivo ad SDK's banner ad (no ad service here): loadAd hands a placeholder view to
// onAdReady and reports it shown, and a tap on it clicked; an empty position id fails.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.PlaceholderAdView;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private View adView;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        if (activity == null || params == null || TextUtils.isEmpty(params.getPositionId())) {
            listener.onAdFailed(new VivoAdError(402111, "empty position id"));
            return;
        }
        adView = new PlaceholderAdView(activity);
        adView.setOnClickListener(v -> listener.onAdClick());
        listener.onAdReady(adView);
        listener.onAdShow();
    }

    public void destroy() {
        adView = null;
    }
}
