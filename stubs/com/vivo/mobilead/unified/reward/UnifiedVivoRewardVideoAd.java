// Stand-in for the vivo ad SDK's reward video ad (no ad service here): loadAd reports ready; showAd
// reports it shown and, the placeholder video having nothing to play, closed; an empty position id fails.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoRewardVideoAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        if (activity == null || params == null || TextUtils.isEmpty(params.getPositionId())) {
            listener.onAdFailed(new VivoAdError(402111, "empty position id"));
            return;
        }
        listener.onAdReady();
    }

    public void showAd(Activity activity) {
        listener.onAdShow();
        listener.onAdClose();
    }
}
