package ad.mediation.agent;

// The native ad's own listener that the ad item keeps, pointing back at the load listener that made it
public class NativeAdInternalListener {
    public final NativeAdLoadListener outer;

    public NativeAdInternalListener(NativeAdLoadListener outer) {
        this.outer = outer;
    }
}
