package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Banner ad events for the app: ready with its view, shown, clicked, closed or failed.
 */
public interface UnifiedVivoBannerAdListener {
    void onAdClick();

    void onAdClose();

    void onAdFailed(VivoAdError error);

    void onAdReady(View view);

    void onAdShow();
}
