/*
 * Loads one vivo reward video per ad item and later shows it on the activity that the caller's
 * listener supplies. Each video is stored under the item's id. loadAd stores the ad before
 * starting its load, so the listener's failure and close callbacks have an entry to remove, and
 * showAd works only while that entry exists. On close, the listener first reports a video error if
 * the reward was never verified, then calls closeAd, which clears the showing item and reports the
 * close. handleBackPressed answers from showingItem, which onAdShow sets.
 */
package ad.mediation.vivo.base;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import ad.banner.view.AdItem;
import ad.banner.view.AdMediator;
import ad.mediation.base.common.AdListener;
import ad.mediation.common.base.log.Logger2;

// The vivo reward video agent: loads one reward video per ad item and shows it on the slot's activity
public class ApiOwner {
    private static final String TAG = "ApiOwner";
    /**
     * Keyed by adItem.getId(); a second loadAd for the same id replaces the earlier ad.
     */
    private final SparseArray<UnifiedVivoRewardVideoAd> videoAds = new SparseArray<>();
    private AdItem showingItem;

    public void loadAd(final AdItem adItem) {
        AdParams params = new AdParams.Builder(adItem.getPosId()).build();
        UnifiedVivoRewardVideoAd videoAd = new UnifiedVivoRewardVideoAd(AdMediator.getInstance().getActivity(), params,
                new UnifiedVivoRewardVideoAdListener() {
                    // Each listener has its own flag, so every loaded video tracks its reward
                    // separately; it starts false and only onRewardVerify sets it.
                    private boolean rewarded;

                    @Override
                    public void onAdReady() {
                        adItem.notifyLoaded();
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        Logger2.log(TAG, "failed " + error);
                        // Removing the entry makes a later showAd for this item report a show
                        // failure instead of trying an ad that never loaded.
                        videoAds.remove(adItem.getId());
                        adItem.notifyLoadFailed("", "", error.getCode() + "", error.getMsg());
                    }

                    @Override
                    public void onAdClick() {
                        adItem.notifyClick();
                    }

                    @Override
                    public void onAdShow() {
                        showingItem = adItem;
                        adItem.notifyShown();
                    }

                    @Override
                    public void onRewardVerify() {
                        rewarded = true;
                    }

                    // a video closed before its reward ends failed; a rewarded one ends closed
                    @Override
                    public void onAdClose() {
                        if (!rewarded) {
                            adItem.notifyVideoError("", "closed before its reward");
                        }
                        closeAd(adItem);
                    }
                });
        // Stored before loading, so the failure and close callbacks find an entry to remove.
        videoAds.put(adItem.getId(), videoAd);
        videoAd.loadAd();
    }

    public void showAd(AdItem adItem, AdListener callback) {
        UnifiedVivoRewardVideoAd videoAd = videoAds.get(adItem.getId());
        // A null callback also fails, since the activity to show on comes from it.
        if (videoAd == null || callback == null) {
            adItem.notifyShowFailed("", "", "", "no loaded video");
            return;
        }
        videoAd.showAd(callback.getActivity());
    }

    public void closeAd(AdItem adItem) {
        // The showing item is cleared only when it is this one, so closing another item leaves
        // back handling with the video on screen.
        if (showingItem == adItem) {
            showingItem = null;
        }
        videoAds.remove(adItem.getId());
        adItem.notifyClosed();
    }

    /**
     * Removes the ad without reporting a close to the item.
     */
    public void removeTimeOutAd(AdItem adItem) {
        videoAds.remove(adItem.getId());
    }

    // While a video plays, back belongs to it
    public boolean handleBackPressed() {
        return showingItem != null;
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }
}
