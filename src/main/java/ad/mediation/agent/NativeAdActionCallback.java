package ad.mediation.agent;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ad.mediation.base.ad.NativeAdHolder;

// The native ad holder's action callback: registers the game's view of the ad with the native agent
public class NativeAdActionCallback {
    public final NativeAdLoadListener outer;
    public final NativeAdHolder holder;

    public NativeAdActionCallback(NativeAdLoadListener outer, NativeAdHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    public void registerView(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams lp) {
        outer.outer.registerView(container, clickViews, outer.adItem, lp, holder);
    }
}
