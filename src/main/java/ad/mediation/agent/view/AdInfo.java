/*
 * Loads and shows splash ads through the UnifiedVivoSplashAd SDK class, in two modes chosen by the
 * AdItem. With no item, or a slot id of -1, results are reported through static AdItem.trackEvent
 * calls and the view goes into an AdMediator container. Otherwise the item's own callbacks are
 * used, and the loaded view is cached per slot and passed to BaseSlotManager.track. loadSplash is
 * the entry point: it may delay the first request, then fetchSplashAD builds the request and its
 * listener, whose ready callback hands the view to openAd. Failure, skip and time-over all end in
 * closeAd, and openSplash reshows a view already cached for a slot.
 */
package ad.mediation.agent.view;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import ad.core.core.view.view.Strings;
import ad.core.core.view.view.TextCodec;
import ad.mediation.vivo.init.AdCallback;
import ad.mediation.core.core.widget.AdViewFactory;
import ad.mediation.core.view.mediation.ScreenUtils;
import ad.mediation.common.base.log.Logger2;
import ad.mediation.core.view.support.UiThread;
import ad.banner.view.AdItem;
import ad.banner.view.AdMediator;
import ad.banner.view.BaseSlotManager;

public class AdInfo {

    private static final String TAG = null;

    /**
     * View for the slotless mode; onAdReady sets it, openAd adds it to a container, and closeAd
     * sets it back to null.
     */
    private View mAdView;
    /**
     * Holds the latest SDK ad object; each fetch replaces it, and each listener keeps the key and
     * item it was created with.
     */
    private UnifiedVivoSplashAd vivoSplashAd;
    /**
     * Only the first loadSplash call can be delayed; it clears this flag before checking the
     * elapsed time.
     */
    private boolean isFirstTime = true;
    /**
     * Loaded views keyed by slot id: onAdReady puts them, openSplash reads them and closeAd
     * removes them. A second ready for the same slot replaces the earlier view.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<>();

    public void onResume() {}
    public void onPause() {}
    public void clearTimeOutAd(AdItem adItem) {}

    /**
     * Ends an ad after failure, skip or time-over. For a real slot it drops that slot's cached
     * view and releases the item, so a later openSplash for that slot reports an error. Otherwise
     * it only tracks a close event.
     */
    private void closeAd(String key, AdItem adItem) {
        Logger2.log(
            Strings.decode(new byte[]{}, 14),
            Strings.decode(new byte[]{}, 27)
        );

        if (adItem != null
            && adItem.getSlotId() != -1) {
            mAdView = mAdViewArray.get(adItem.getSlotId());
            mAdViewArray.remove(adItem.getSlotId());
            adItem.release();
        }else {
            AdItem.trackEvent(
                Strings.decode(new byte[]{}, 192),
                AdItem.Messages.CLOSE_TAG,
                key
            );
        }
        // Runs in both modes, so a container is always emptied when an ad ends.
        AdMediator.getInstance().
            getContainer(
                Strings.decode(new byte[]{}, 105)
            ).removeAllViews();
        mAdView = null;
    }

    /**
     * key identifies the SDK request and tags every slotless trackEvent call. adItem and
     * baseSlotManager may be null, which selects the slotless mode.
     */
    public void loadSplash(
        final String key,
        final AdItem adItem,
        final BaseSlotManager baseSlotManager
    ) {
        if (isFirstTime) {
            Logger2.log(
                TextCodec.decode(new byte[]{}, 190),
                TextCodec.decode(new byte[]{}, 252)
            );
            isFirstTime = false;
            // Example: init was 1200 ms ago, so the fetch is posted 1800 ms later. If elapse is
            // zero, negative or at least 3000, the fetch runs at once.
            long elapse = System.currentTimeMillis() -
                AdCallback.getInstance().getInitTime();
            // The first request waits until 3 seconds have passed since init
            if (elapse < 3000 && elapse > 0) {
                UiThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.log(
                            TextCodec.decode(new byte[]{}, 20),
                            Strings.decode(new byte[]{}, 19)
                        );
                        // The activity is read when the runnable runs, not when loadSplash was
                        // called.
                        fetchSplashAD(
                            AdMediator.getInstance().getActivity(),
                            key, adItem, baseSlotManager
                        );
                    }
                }, 3000 - elapse);
                return;
            }
        }
        fetchSplashAD(
            AdMediator.getInstance().getActivity(),
            key, adItem, baseSlotManager
        );
    }

    /**
     * Builds the request and its listener, then starts the load. Every result comes back only
     * through the listener callbacks.
     */
    private void fetchSplashAD(
        final Activity activity, final String key,
        final AdItem adItem,
        final BaseSlotManager baseSlotManager
    ) {
        // In slotless mode, a full-size splash view from AdViewFactory is added to a container
        // before the load begins.
        if (adItem == null || adItem.getSlotId() == -1) {
            View view = AdViewFactory.getInstance().createSplashView(
                activity, AdViewFactory.getInstance().buildParams());
            AdMediator.getInstance().getContainer(
                    Strings.decode(new byte[]{}, 192)
                )
                .addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Logger2.log(
            TextCodec.decode(new byte[]{}, 108),
            Strings.decode(new byte[]{}, 133)
                + (adItem != null ? adItem.getSlotId() : -1)
        );
        AdParams.Builder builder = new AdParams.Builder(key);
        // The request gets 3000 as its fetch timeout, the same figure used for the first-call
        // delay.
        builder.setFetchTimeout(3000);
        // Orientation is chosen by ScreenUtils.isPortrait: 1 when portrait, 2 otherwise.
        if (!ScreenUtils.isPortrait(activity)) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }

        vivoSplashAd = new UnifiedVivoSplashAd(
            activity,
            new UnifiedVivoSplashAdListener() {
                @Override
                public void onAdFailed(VivoAdError error) {
                    // The slotless mode reports a fail event. A real slot gets fail with the error
                    // code as a string plus the message. Both then go through closeAd.
                    Logger2.log(
                        TextCodec.decode(new byte[]{}, 73),
                        Strings.decode(new byte[]{}, 170) + error.getCode()
                            + TextCodec.decode(new byte[]{}, 189) + error.getMsg()
                    );
                    if (adItem == null
                        || adItem.getSlotId() == -1) {
                        AdItem.trackEvent(
                            Strings.decode(new byte[]{}, 185),
                            AdItem.Messages.FAIL_TAG,
                            key
                        );
                    }
                    else
                        adItem.fail(
                            TextCodec.decode(new byte[]{}, 124),
                            "",
                            error.getCode() + "",
                            error.getMsg()
                        );
                    closeAd(key, adItem);
                }

                @Override
                public void onAdReady(View view) {
                    // The slotless mode keeps the view in mAdView and passes a null manager, so
                    // openAd uses the container. A real slot caches the view and marks the item
                    // shown before openAd hands it to the manager.
                    Logger2.log(
                        TextCodec.decode(new byte[]{}, 20),
                        Strings.decode(new byte[]{}, 254)
                    );
                    if (adItem == null
                        || adItem.getSlotId() == -1) {
                        mAdView = view;
                        AdItem.trackEvent(
                            Strings.decode(new byte[]{}, 175),
                            AdItem.Messages.CONTEXT_TAG,
                            key
                        );
                        openAd(view, adItem, null);
                    }
                    else {
                        mAdViewArray.put(adItem.getSlotId(), view);
                        adItem.markShown();
                        openAd(view, adItem, baseSlotManager);
                    }
                }

                @Override
                public void onAdShow() {
                    // Show and click only forward the event. They do no cleanup, so the ad stays
                    // up until skip, time-over or failure.
                    Logger2.log(
                        TextCodec.decode(new byte[]{}, 22),
                        Strings.decode(new byte[]{}, 214)
                    );
                    if (adItem == null
                        || adItem.getSlotId() == -1)
                        AdItem.trackEvent(
                            TextCodec.decode(new byte[]{}, 70),
                            AdItem.Messages.SHOW_TAG,
                            key
                        );
                    else
                        adItem.onShow();
                }

                @Override
                public void onAdSkip() {
                    // Skip and time-over are handled the same way: the slotless mode tracks a
                    // dismiss and an error event, a real slot calls dismiss, and both close the
                    // ad.
                    Logger2.log(
                        Strings.decode(new byte[]{}, 19),
                        Strings.decode(new byte[]{}, 214)
                    );
                    if (adItem == null
                        || adItem.getSlotId() == -1) {
                        AdItem.trackEvent(
                            TextCodec.decode(new byte[]{}, 148),
                            AdItem.Messages.DISMISS_TAG,
                            key
                        );
                        AdItem.trackEvent(
                            Strings.decode(new byte[]{}, 187),
                            AdItem.Messages.ERROR_TAG,
                            key
                        );
                    }
                    else
                        adItem.dismiss();
                    closeAd(key, adItem);
                }

                @Override
                public void onAdClick() {
                    Logger2.log(
                        Strings.decode(new byte[]{}, 57),
                        Strings.decode(new byte[]{}, 23)
                    );
                    if (adItem == null
                        || adItem.getSlotId() == -1)
                        AdItem.trackEvent(
                            Strings.decode(new byte[]{}, 199),
                            AdItem.Messages.CLICK_TAG,
                            key
                        );
                    else
                        adItem.onClick();
                }

                @Override
                public void onAdTimeOver() {
                    Logger2.log(
                        Strings.decode(new byte[]{}, 38),
                        TextCodec.decode(new byte[]{}, 141)
                    );

                    if (adItem == null
                        || adItem.getSlotId() == -1) {
                        AdItem.trackEvent(
                            Strings.decode(new byte[]{}, 250),
                            AdItem.Messages.DISMISS_TAG,
                            key
                        );
                        AdItem.trackEvent(
                            TextCodec.decode(new byte[]{}, 158),
                            AdItem.Messages.ERROR_TAG,
                            key
                        );
                    }
                    else
                        adItem.dismiss();
                    closeAd(key, adItem);
                }
            },
            builder.build()
        );
        vivoSplashAd.loadAd();
    }

    /**
     * Reshows a view cached by an earlier onAdReady. adItem must not be null, since its slot id is
     * read without a check. If no view is cached for the slot, the item gets notifyError.
     */
    public void openSplash(
        AdItem adItem,
        BaseSlotManager baseSlotManager
    ) {
        View view = mAdViewArray.get(adItem.getSlotId());
        if (view != null) {
            openAd(view, adItem, baseSlotManager);
        } else {
            adItem.notifyError(
                TextCodec.decode(new byte[]{}, 167),
                Strings.decode(new byte[]{}, 168),
                "", "");
        }
    }

    /**
     * Shows a loaded view. Every call first empties the container it looks up.
     */
    private void openAd(
        View view,
        AdItem adItem,
        BaseSlotManager baseSlotManager
    ) {
        Logger2.warn(
            Strings.decode(new byte[]{}, 109),
            TextCodec.decode(new byte[]{}, 236)
                + (adItem != null ? adItem.getSlotId() : -1)
        );
        AdMediator.getInstance().getContainer(
                Strings.decode(new byte[]{}, 210)
            )
            .removeAllViews();
        // A null item or manager selects the container path. onAdReady passes a null manager in
        // slotless mode, while openSplash passes its caller's manager.
        if (adItem == null
            || baseSlotManager == null) {
            // Adds mAdView rather than the view parameter; on the slotless path onAdReady has just
            // set the two to the same view.
            if (mAdView != null) {
                // ViewGroup.addView throws if the view already has a parent. The exception is
                // printed and the view is not added.
                try {
                    AdMediator.getInstance().getContainer(
                            TextCodec.decode(new byte[]{}, 255)
                        )
                        .addView(mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger2.warn(
                    Strings.decode(new byte[]{}, 50),
                    Strings.decode(new byte[]{}, 0));
            }
        } else {
            // On the slot path the view goes to the manager, and this class adds nothing to a
            // container.
            baseSlotManager.track(
                view,
                TextCodec.decode(new byte[]{}, 1)
            );
        }
    }
}
