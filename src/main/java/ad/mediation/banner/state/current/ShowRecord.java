package ad.mediation.banner.state.current;

// What the last shown interstitial was
public class ShowRecord {
    public static String lastShownInfo;
}
