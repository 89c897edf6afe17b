/*
 * Callback for AdItem show, click, close, load, expiry and error events; subclasses implement all
 * six.
 */
package app.ads.player.internal;

import ad.banner.view.AdItem;

public abstract class AppConfig extends AdCallback {
    public abstract void onShow(AdItem item);

    public abstract void onClick(AdItem item);

    public abstract void onClose(AdItem item);

    public abstract void onLoad(AdItem item);

    public abstract void onExpire(AdItem item);

    public abstract void onError(AdItem item);
}
