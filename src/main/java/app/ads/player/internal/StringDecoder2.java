/*
 * Callback for AdItem load and error events whose click handler also receives the BaseSlotManager
 * involved.
 */
package app.ads.player.internal;

import ad.banner.view.AdItem;
import ad.banner.view.BaseSlotManager;

public abstract class StringDecoder2 extends AdCallback {
    public abstract void onClick(AdItem item, BaseSlotManager slotManager);

    public abstract void onLoad(AdItem item);

    public abstract void onError(AdItem item);

}
