/*
 * Callbacks an app implements for an interstitial ad: ready, clicked, failed with an error,
 * closed, and shown.
 */
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoInterstitialAdListener {
    void onAdReady();

    void onAdClick();

    void onAdFailed(VivoAdError error);

    void onAdClose();

    void onAdShow();
}
