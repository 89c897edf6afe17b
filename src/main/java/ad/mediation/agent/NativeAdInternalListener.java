package ad.mediation.agent;

// The native ad's own listener that the ad item keeps: closing the item closes its native ad
public class NativeAdInternalListener {
    public final NativeAdLoadListener outer;

    public NativeAdInternalListener(NativeAdLoadListener outer) {
        this.outer = outer;
    }

    public void onClose() {
        outer.outer.closeMsg(outer.adItem);
    }
}
