/*
 * Wraps the vivo unified banner SDK for a slot manager. openBanner builds a request for the item's
 * position id, stores the SDK object under the item's id and starts loading. The listener reports
 * clicks, errors and exposures back to the AdItem; when the ad is ready it stores the view,
 * reshapes its inner layout and hands it to the controller's track method. closeBanner and
 * clearTimeOutAd look up and remove entries in the two id-keyed SparseArrays. A single
 * isBannerShowing flag is shared by every item, set on exposure and cleared on close.
 */
package ad.mediation.agent.channel;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import ad.base.base.channel.channel.StringDecoder;
import ad.base.base.channel.channel.TextDecoder;
import ad.mediation.common.base.log.Logger2;
import ad.mediation.base.channel.mediation.ViewHelper;
import ad.banner.view.AdItem;
import ad.banner.view.BaseSlotManager;

public class VivoBannerAgent {
    private static final String AGENTNAME = null;
    private static final String TAG = null;
    /**
     * Set by onAdShow and reset by closeBanner. onAdClose only closes a banner while this is true,
     * and it does not track which id is showing.
     */
    private boolean isBannerShowing;
    /**
     * SDK banner objects keyed by AdItem id. openBanner stores each one before loadAd, and only
     * clearTimeOutAd destroys and removes it.
     */
    private SparseArray<UnifiedVivoBannerAd> mBannerSparseArray = new SparseArray<>();
    /**
     * Rendered views from onAdReady, keyed by AdItem id. A present entry is what closeBanner and
     * onAdClose test before removing a view.
     */
    private SparseArray<View> bannerSparseArray = new SparseArray<>();

    /**
     * Makes no SDK call. It runs the item's own prepare and then show, in that order.
     */
    public void loadBanner(final AdItem adItem) {
        adItem.prepare();
        adItem.show();
    }

    /**
     * Requests a banner that the SDK refreshes every 30 seconds. Storing the SDK object before
     * loadAd lets clearTimeOutAd destroy it even if no callback has arrived yet.
     */
    public void openBanner(final AdItem adItem, final BaseSlotManager adController) {
        //1.实例化广告参数类
        AdParams params = new AdParams.Builder(adItem.getPosId())
                .setRefreshIntervalSeconds(30)
                .build();

        //2.实例化广告类
        UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(adController.getActivity(), params,
                new UnifiedVivoBannerAdListener() {
                    /**
                     * 广告点击时候回调
                     */
                    @Override
                    public void onAdClick() {
                        Logger2.log(StringDecoder.decode(new byte[]{}, 163), TextDecoder.decode(new byte[]{}, 60));
                        if (adItem != null) {
                            adItem.reportClick();
                        }
                    }

                    /**
                     * 点击广告叉掉的回调
                     */
                    @Override
                    public void onAdClose() {
                        Logger2.log(TextDecoder.decode(new byte[]{}, 73), TextDecoder.decode(new byte[]{}, 225));
                        // The SDK close is acted on only if a view is stored for this id and a
                        // banner has been exposed. Otherwise it is only logged.
                        if (bannerSparseArray.get(adItem.getId()) != null) {
                            if (isBannerShowing) {
                                closeBanner(adItem);
                            }

                        }
                    }

                    /**
                     * 加载广告失败时回调，返回广告失败的信息
                     * @param error 广告错误信息
                     */
                    @Override
                    public void onAdFailed(VivoAdError error) {
                        Logger2.log(StringDecoder.decode(new byte[]{}, 111), TextDecoder.decode(new byte[]{}, 94) + error);
                        if (adItem != null) {
                            // The numeric error code is turned into a string by concatenating it
                            // with an empty string.
                            adItem.reportError(TextDecoder.decode(new byte[]{}, 138), "", error.getCode() + "", error.getMsg());
                        }
                    }

                    /**
                     * 广告物料加载完成的回调
                     */
                    @Override
                    public void onAdReady(View view) {
                        Logger2.log(TextDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 108));
                        // The view is stored before markReady, so closeBanner can find it as soon
                        // as the item counts as ready.
                        bannerSparseArray.put(adItem.getId(), view);
                        adItem.markReady();
                                if (adController != null) {
                                try {
                                    // Assumes a fixed nesting, taking the first child at each
                                    // level: RelativeLayout, then three FrameLayouts, then a
                                    // LinearLayout. Any other shape ends in a ClassCastException
                                    // or NullPointerException. The catch swallows it, and the view
                                    // is then tracked without the reshaping.
                                    if (view instanceof RelativeLayout) {
                                        RelativeLayout layout = (RelativeLayout) view;
                                        FrameLayout frameLayout = (FrameLayout) layout.getChildAt(0);
                                        FrameLayout frameLayout1 = (FrameLayout) frameLayout.getChildAt(0);
                                        FrameLayout frameLayout2 = (FrameLayout) frameLayout1.getChildAt(0);
                                        LinearLayout linearLayout = null;
                                        if (frameLayout2.getChildAt(0) instanceof LinearLayout) {
                                            linearLayout = (LinearLayout) frameLayout2.getChildAt(0);
                                        }
                                        if (linearLayout instanceof LinearLayout) {
                                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                                            ViewGroup.LayoutParams params0 = frameLayout.getLayoutParams();
                                            // Setting WRAP_CONTENT on all three frames lets each
                                            // one size to its content height.
                                            params0.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                                            ViewGroup.LayoutParams params1 = frameLayout1.getLayoutParams();
                                            params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                                            ViewGroup.LayoutParams params2 = frameLayout2.getLayoutParams();
                                            params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                                            // Clears the innermost frame's bottom padding. The
                                            // LinearLayout is then pinned to the bottom with no
                                            // margin and given 10 pixels of bottom padding.
                                            frameLayout2.setPadding(frameLayout2.getPaddingLeft(),frameLayout2.getPaddingTop(),frameLayout2.getPaddingRight(),0);

                                            params.gravity = Gravity.BOTTOM;  //设置该布局的位置在底部

                                            params.bottomMargin = 0;

                                            linearLayout.setPadding(linearLayout.getPaddingLeft(),linearLayout.getPaddingTop(),linearLayout.getPaddingRight(),10);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            // Replaces the outer view's layout params with wrap-content in both
                            // directions, centred horizontally at the bottom. This runs whether or
                            // not the reshaping above succeeded.
                            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            flp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                            view.setLayoutParams(flp);
                            adController.track(view, TextDecoder.decode(new byte[]{}, 15));
                        }
                    }

                    /**
                     * 广告曝光的回调
                     */
                    @Override
                    public void onAdShow() {
                        Logger2.log(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 183));
                        // The flag set here is what later lets onAdClose call closeBanner.
                        isBannerShowing = true;
                        if (adItem != null) {
                            adItem.reportShow();
                            adItem.reportExposure();
                        }
                    }
                });
        mBannerSparseArray.put(adItem.getId(), bannerAd);
        //3.调用loadAd()加载广告
        bannerAd.loadAd();
    }

    /**
     * Detaches the stored view, drops its entry and notifies the item. It does not destroy the SDK
     * object, which stays in mBannerSparseArray until clearTimeOutAd. The flag is cleared even
     * when no view was stored.
     */
    public void closeBanner(final AdItem adItem) {
        if (bannerSparseArray.get(adItem.getId()) != null) {
            View view = bannerSparseArray.get(adItem.getId());
            bannerSparseArray.remove(adItem.getId());
            ViewHelper.removeView(view);
            if (adItem != null) {
                adItem.onClose();
            }
        }
        isBannerShowing = false;
    }

    /**
     * Destroys the SDK object, detaches any view and removes both entries for the id, skipping any
     * that are missing. It does not call onClose or change isBannerShowing.
     */
    public void clearTimeOutAd(AdItem adItem) {
        int id = adItem.getId();
        UnifiedVivoBannerAd unifiedVivoBannerAd = mBannerSparseArray.get(id);
        if (unifiedVivoBannerAd != null) {
            unifiedVivoBannerAd.destroy();
        }
        View view = bannerSparseArray.get(id);
        if (view != null) {
            ViewHelper.removeView(view);
        }
        mBannerSparseArray.remove(id);
        bannerSparseArray.remove(id);
    }

    public void loadOfferWall(AdItem adItem) {

    }

    public void openOfferWall(AdItem adItem) {

    }
}
