package ad.mediation.vivo.base;

import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

import ad.banner.view.AdItem;
import ad.banner.view.AdMediator;
import ad.mediation.base.common.AdListener;

// The vivo native "app open" agent: loads a native ad for an ad item and shows it as a full-screen
// card (title and description) in the slot
public class EventAgent {
    private final SparseArray<NativeResponse> responses = new SparseArray<>();

    public void loadMsg(final AdItem adItem) {
        adItem.notifyLoading();
        NativeAdParams params = new NativeAdParams.Builder(adItem.getPosId()).build();
        new VivoNativeAd(AdMediator.getInstance().getActivity(), params, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                if (list == null || list.isEmpty()) {
                    adItem.notifyLoadFailed("", "", "", "no ad");
                    return;
                }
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

    public void openSplash(AdItem adItem, AdListener callback) {
        NativeResponse response = responses.get(adItem.getId());
        if (response == null || callback == null) {
            adItem.notifyShowFailed("", "", "", "no loaded ad");
            return;
        }
        VivoNativeAdContainer container = new VivoNativeAdContainer(callback.getActivity());
        TextView text = new TextView(callback.getActivity());
        text.setGravity(Gravity.CENTER);
        text.setText(response.getTitle() + "\n" + response.getDesc());
        container.addView(text, new FrameLayout.LayoutParams(-1, -1));
        container.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        callback.track(container, adItem.getType());
        response.registerView(container, container);
    }

    public void clearTimeOutAd(AdItem adItem) {
        responses.remove(adItem.getId());
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
