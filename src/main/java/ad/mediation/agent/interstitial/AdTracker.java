/*
 * Loads and shows interstitial ads through the vivo unified ad SDK for AdItem slots. loadAd builds
 * an SDK ad from the item's position id, attaches listeners that forward SDK events to the item,
 * stores the ad in the map under the item's slot id, and starts a plain or video load depending on
 * the item's type. showAd later looks up that slot id, so loadAd must come first. Entries leave
 * the map on load failure, video error, close or removeAd, after which the slot must be loaded
 * again before it can be shown.
 */
package ad.mediation.agent.interstitial;

import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import ad.common.text.codec.impl.StringDecoder;
import ad.common.text.codec.impl.TextDecoder;
import ad.mediation.banner.state.current.ShowRecord;
import ad.banner.view.AdItem;
import ad.banner.view.BaseSlotManager;
import ad.banner.view.AdMediator;
import ad.mediation.common.base.log.Logger2;

public class AdTracker {
    // Interstitial ads, keyed by the slot id of their AdItem
    public SparseArray<UnifiedVivoInterstitialAd> interstitialAds = new SparseArray<>();

    // Gives the listeners below access to the ad map
    public static SparseArray getAds(AdTracker tracker) {
        return tracker.interstitialAds;
    }

    public void showAd(final AdItem ad, final BaseSlotManager adController) {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 238), TextDecoder.decode(new byte[]{}, 30) + ad.getSlotId());
        // SparseArray returns null for an unknown key, so a slot that was never loaded, or was
        // already removed, falls through to the show-failure branch.
        final UnifiedVivoInterstitialAd unifiedVivoInterstitalAd = interstitialAds.get(ad.getSlotId());
        if (unifiedVivoInterstitalAd != null) {
            // Only a type equal to this one constant uses showAd; every other type, null included,
            // goes to showVideoAd, which needs the slot manager's activity.
            if (TextUtils.equals(ad.getType(), StringDecoder.decode(new byte[]{}, 213))) {
                unifiedVivoInterstitalAd.showAd();
            } else {
                unifiedVivoInterstitalAd.showVideoAd(adController.getActivity());
            }
        } else if (ad != null) {
            // With no stored ad, nothing is shown and the item is told the show failed.
            ad.notifyShowFailed(StringDecoder.decode(new byte[]{}, 146), TextDecoder.decode(new byte[]{}, 70), "", "");
        }
    }

    public void loadAd(final AdItem adItem) {
        String posId = adItem.getPosId();
        AdParams params = new AdParams.Builder(posId).build();

        UnifiedVivoInterstitialAd unifiedVivoInterstitalAd = new UnifiedVivoInterstitialAd(AdMediator.getInstance().getActivity(), params, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Logger2.info(TextDecoder.decode(new byte[]{}, 254), TextDecoder.decode(new byte[]{}, 164));
                if (adItem != null) {
                    // The item is notified and then marked ready, but showAd checks only whether a
                    // map entry exists, not this ready state.
                    adItem.notifyLoaded();
                    adItem.markReady();
                }
            }

            @Override
            public void onAdClick() {
                Logger2.info(TextDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 92));
                if (adItem != null) {
                    adItem.notifyClick();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger2.info(StringDecoder.decode(new byte[]{}, 155), TextDecoder.decode(new byte[]{}, 253) + vivoAdError.toString());
                if (adItem != null) {
                    // The SDK error code is passed as a string along with its message, and the
                    // entry is dropped so a later showAd reports a failure instead of using this
                    // ad.
                    adItem.notifyLoadFailed(StringDecoder.decode(new byte[]{}, 86), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                    AdTracker.getAds(AdTracker.this).remove(adItem.getSlotId());
                }
            }

            @Override
            public void onAdClose() {
                Logger2.info(TextDecoder.decode(new byte[]{}, 71), TextDecoder.decode(new byte[]{}, 180));
                if (adItem != null) {
                    // Routes through closeAd so notification, release and map removal always
                    // happen together.
                    AdTracker.this.closeAd(adItem);
                }

            }

            @Override
            public void onAdShow() {
                Logger2.info(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 158));
                if (adItem != null) {
                    adItem.notifyShown();
                }
                // Overwrites a static field on every show, so it holds only the most recently
                // shown item's info.
                ShowRecord.lastShownInfo = adItem.getShowInfo();
                Logger2.debug(TextDecoder.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 6) + ShowRecord.lastShownInfo);
            }
        });
        // Each playback callback below only logs, except onVideoError, which also cleans up.
        unifiedVivoInterstitalAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Logger2.debug(TextDecoder.decode(new byte[]{}, 175), TextDecoder.decode(new byte[]{}, 191));
            }

            @Override
            public void onVideoPause() {
                Logger2.debug(TextDecoder.decode(new byte[]{}, 245), TextDecoder.decode(new byte[]{}, 240));
            }

            @Override
            public void onVideoPlay() {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 232));
            }

            @Override
            public void onVideoCached() {
                Logger2.debug(TextDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 81));
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Logger2.debug(TextDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 63) + vivoAdError.getCode() + TextDecoder.decode(new byte[]{}, 52) + vivoAdError.getMsg());
                if (adItem != null) {
                    // Does the same cleanup as closeAd, but sends a video-error notice instead of
                    // a close notice.
                    adItem.notifyVideoError("", vivoAdError.getMsg());
                    adItem.release();
                    AdTracker.getAds(AdTracker.this).remove(adItem.getSlotId());
                }
            }

            @Override
            public void onVideoCompletion() {
                Logger2.debug(TextDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 129));
            }
        });
        // Storing before the load starts means a failure callback that removes this slot id has an
        // entry to remove, rather than the entry being added after it.
        interstitialAds.put(adItem.getSlotId(), unifiedVivoInterstitalAd);
        // Compares against its own constant, separate from the one showAd checks, to choose
        // between loadAd and loadVideoAd.
        if (TextUtils.equals(adItem.getType(), StringDecoder.decode(new byte[]{}, 201))) {
            unifiedVivoInterstitalAd.loadAd();
        } else {
            unifiedVivoInterstitalAd.loadVideoAd();
        }
    }

    /**
     * Forgets the slot without notifying or releasing the item; a null item is ignored.
     */
    public void removeAd(AdItem adItem) {
        if (adItem != null) {
            interstitialAds.remove(adItem.getSlotId());
        }
    }

    /**
     * Full teardown after a close: notify the item, release it, then forget the slot, in that
     * order; null is ignored.
     */
    public void closeAd(AdItem adItem) {
        if (adItem != null) {
            adItem.notifyClosed();
            adItem.release();
            interstitialAds.remove(adItem.getSlotId());
        }
    }
}
