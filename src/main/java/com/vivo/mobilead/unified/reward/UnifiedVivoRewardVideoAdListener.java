/*
 * These are the callbacks a reward video ad reports to the app. onRewardVerify has an empty
 * default, so implementations may leave it out.
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdClick();

    void onAdShow();

    void onAdClose();

    /**
     * 达到奖励条件
     */
    default void onRewardVerify() {
    }
}
