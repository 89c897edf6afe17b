/*
 * Declares a two-method contract: init takes a Context, and load also takes a string id.
 */
package app.ads.config.xml.sdk.ad;

import android.content.Context;

public interface AdSizeInfo {

    void init(Context context);

    void load(Context context, String placeAdId);

}
