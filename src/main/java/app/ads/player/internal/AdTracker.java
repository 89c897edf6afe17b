/*
 * Callback type for click, load and error events on an AdItem.
 */
package app.ads.player.internal;

import ad.banner.view.AdItem;

public abstract class AdTracker extends AdCallback {
    public abstract void onClick(AdItem item);

    public abstract void onLoad(AdItem item);

    public abstract void onError(AdItem item);
}
