package app.host.ads.model;

/**
 * Kinds of ad slot.
 */
public class AdKind {

    public static final int INTERSTITIAL = 2;
}
