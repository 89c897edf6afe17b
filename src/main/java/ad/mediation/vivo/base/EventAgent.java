/*
 * Loads one vivo native ad per ad item and later shows it full screen by starting SplashActivity.
 * loadMsg keeps the first response of a successful load under the item's id. openSplash reads that
 * response back and wraps it in a NativeAdHolder whose registerView wires the ad into the screen's
 * container. It stores the holder in AdFactory under the same id and starts the activity with that
 * id as an extra. A show with no stored response, or with no callback, is reported as a show
 * failure.
 */
package ad.mediation.vivo.base;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.daldavel.SplashActivity;

import java.util.List;

import ad.banner.view.AdItem;
import ad.banner.view.AdMediator;
import ad.mediation.base.ad.NativeAdHolder;
import ad.mediation.base.common.AdListener;
import shield.ads.core.slot.AdFactory;
import shield.core.text.codec.strings.StringDecoder;

// The vivo native "app open" agent: loads a native ad for an ad item and shows it full screen
public class EventAgent {
    /**
     * Keyed by adItem.getId(); a later successful load for the same id overwrites the stored
     * response.
     */
    private final SparseArray<NativeResponse> responses = new SparseArray<>();

    public void loadMsg(final AdItem adItem) {
        adItem.notifyLoading();
        NativeAdParams params = new NativeAdParams.Builder(adItem.getPosId()).build();
        new VivoNativeAd(AdMediator.getInstance().getActivity(), params, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                // A null or empty list counts as a failed load, so nothing is stored and
                // openSplash will report no loaded ad.
                if (list == null || list.isEmpty()) {
                    adItem.notifyLoadFailed("", "", "", "no ad");
                    return;
                }
                // Only the first response is kept; any others in the list are dropped.
                responses.put(adItem.getId(), list.get(0));
                adItem.notifyLoaded();
            }

            @Override
            public void onAdShow(NativeResponse response) {
                adItem.notifyShown();
            }

            @Override
            public void onClick(NativeResponse response) {
                adItem.notifyClick();
            }

            @Override
            public void onNoAD(AdError error) {
                adItem.notifyLoadFailed("", "", error.getErrorCode() + "", error.getErrorMsg());
            }
        }).loadAd();
    }

    // the loaded ad goes to the full-screen native ad screen, which shows it through its loader
    public void openSplash(AdItem adItem, AdListener callback) {
        final NativeResponse response = responses.get(adItem.getId());
        if (response == null || callback == null) {
            adItem.notifyShowFailed("", "", "", "no loaded ad");
            return;
        }
        NativeAdHolder holder = new NativeAdHolder(callback.getActivity().getApplication(), adItem) {
            // the screen's view of the ad (its video, if any) goes into an ad container registered with the response
            @Override
            public void registerView(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams lp) {
                VivoNativeAdContainer adContainer = new VivoNativeAdContainer(container.getContext());
                // The container is emptied first, so each registration leaves exactly one ad
                // container inside it.
                container.removeAllViews();
                container.addView(adContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // videoView is set only when the response's material mode is 4; otherwise the
                // response is registered without a video view.
                if (videoView == null) {
                    response.registerView(adContainer, adContainer);
                } else {
                    adContainer.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    response.registerView(adContainer, adContainer, (NativeVideoView) videoView);
                }
            }
        };
        holder.setTitle(response.getTitle());
        // Only material mode 4 gets a NativeVideoView, which registerView then places inside the
        // ad container before registering it with the response.
        if (response.getMaterialMode() == 4) {
            holder.setVideoView(new NativeVideoView(callback.getActivity()));
        }
        // The holder is stored under the same id that the intent carries, and this happens before
        // the activity is started.
        AdFactory.getInstance().putNativeData(adItem.getId(), holder);
        callback.getActivity().startActivity(new Intent(callback.getActivity(), SplashActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, 3), adItem.getId()));
    }

    /**
     * Drops the stored response without reporting anything to the item.
     */
    public void clearTimeOutAd(AdItem adItem) {
        responses.remove(adItem.getId());
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
