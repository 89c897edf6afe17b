// Stand-in for the vivo ad SDK's interstitial ad (no ad service here): loadAd/loadVideoAd report ready,
// showAd/showVideoAd report it shown (the video one also starts and completes its video); an empty
// position id fails.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        if (activity == null || params == null || TextUtils.isEmpty(params.getPositionId())) {
            listener.onAdFailed(new VivoAdError(402111, "empty position id"));
            return;
        }
        listener.onAdReady();
    }

    public void loadVideoAd() {
        loadAd();
        if (mediaListener != null && params != null && !TextUtils.isEmpty(params.getPositionId())) {
            mediaListener.onVideoCached();
        }
    }

    public void showAd() {
        listener.onAdShow();
    }

    public void showVideoAd(Activity activity) {
        listener.onAdShow();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoCompletion();
        }
    }
}
