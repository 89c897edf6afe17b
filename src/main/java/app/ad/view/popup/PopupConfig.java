package app.ad.view.popup;

/**
 * Display settings of a popup ad.
 */
public class PopupConfig {
    public static class Options {
    }
}
