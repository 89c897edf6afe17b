package ad.mediation.agent;

import ad.mediation.base.ad.NativeAdHolder;

// The native ad holder's action callback, pointing back at the load listener and the holder
public class NativeAdActionCallback {
    public final NativeAdLoadListener outer;
    public final NativeAdHolder holder;

    public NativeAdActionCallback(NativeAdLoadListener outer, NativeAdHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }
}
