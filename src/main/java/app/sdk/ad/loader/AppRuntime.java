/*
 * Prepares a cached ad for display by looking up its cache entry through AdMediator and then
 * taking one of several paths. If the entry has image URLs, it fetches the first one
 * asynchronously. If it only holds a bitmap, it copies that bitmap's size into the extras map of
 * the entry's AdInfo. If it has no image, bitmap, content URL or content view and its style
 * differs from a decoded value, it reports an error. A missing cache entry goes to
 * notifyLoadFailed, while image failures and empty entries go to notifyError.
 */
package app.sdk.ad.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.sdk.ad.banner.AdInfo;
import ad.banner.view.AdMediator;
import app.sdk.ad.cache.CachedAd;
import app.ads.config.xml.util.Logger2;
import app.sdk.core.lib.image.AdCallback;
import app.util.text.codec.decode.TextCipher;
import app.util.text.codec.decode.TextDecoder;

public class AppRuntime {

    /**
     * Does nothing when ad is null. When an entry has both image URLs and a cached bitmap, the
     * load branch runs, and the callback then skips the extras update because getBitmap() is
     * already non-null.
     */
    public static void loadAd(AdInfo ad) {
        if (ad != null) {
            CachedAd cachedAd = AdMediator.getInstance().getAdCache(ad);
            if (cachedAd == null) {
                // Without a cache entry, the caller is told through notifyLoadFailed and none of
                // the later branches run.
                ad.notifyLoadFailed(TextDecoder.decode(new byte[]{}, 69),
                        TextCipher.decode(new byte[]{}, 238), "", "");
                return;
            }
            if (cachedAd.getImageUrls() != null
                    && cachedAd.getImageUrls().size() > 0) {
                // Load the first image and record its size in the ad's extras
                String imageUrl = cachedAd.getImageUrls().get(0);
                AdCallback.getInstance().load(AdMediator.getInstance().getApplication(), imageUrl,
                        new AdCallback.AppointEventListener() {
                            @Override
                            public void onBitmapLoaded(String url, Bitmap bitmap) {
                                // Only the first non-null bitmap is kept, so a repeated callback
                                // for an entry that already holds a bitmap changes nothing,
                                // including the extras.
                                if (bitmap != null && cachedAd.getBitmap() == null) {
                                    cachedAd.setBitmap(bitmap);
                                    AdInfo cachedInfo = cachedAd.getAdInfo();
                                    if (cachedInfo != null) {
                                        HashMap<String, String> extras = cachedInfo.getExtras();
                                        // The bitmap is stored even when the AdInfo or its extras
                                        // map is missing; in that case no size is written and
                                        // nothing is logged.
                                        if (extras != null) {
                                            // Sizes are stored as decimal strings, so a 320 by 50
                                            // bitmap puts "320" and "50" under the two decoded
                                            // keys.
                                            String width = String.valueOf(bitmap.getWidth());
                                            extras.put(TextCipher.decode(new byte[]{}, 64), width);
                                            String height = String.valueOf(bitmap.getHeight());
                                            extras.put(TextDecoder.decode(new byte[]{}, 43), height);
                                            // The log text uses the outer ad's type and id, not
                                            // those of the cached AdInfo.
                                            String adMessage = TextCipher.decode(new byte[]{}, 115)
                                                    + ad.getType()
                                                    + TextDecoder.decode(new byte[]{}, 120)
                                                    + ad.getAdId();
                                            Logger2.log(TextDecoder.decode(new byte[]{}, 188), adMessage);
                                            String sizeMessage = TextDecoder.decode(new byte[]{}, 0) + bitmap.getWidth()
                                                    + TextCipher.decode(new byte[]{}, 60) + bitmap.getHeight();
                                            Logger2.log(TextDecoder.decode(new byte[]{}, 215), sizeMessage);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(String code, String reason) {
                                String message = TextCipher.decode(new byte[]{}, 231) + code
                                        + TextCipher.decode(new byte[]{}, 32) + reason;
                                ad.notifyError(TextCipher.decode(new byte[]{}, 78), message, "", "");
                            }
                        });
            } else if (cachedAd.getBitmap() != null) {
                // Bitmap already cached: only record its size
                AdInfo cachedInfo = cachedAd.getAdInfo();
                if (cachedInfo != null) {
                    HashMap<String, String> extras = cachedInfo.getExtras();
                    if (extras != null) {
                        String width = String.valueOf(cachedAd.getBitmap().getWidth());
                        extras.put(TextDecoder.decode(new byte[]{}, 109), width);
                        String height = String.valueOf(cachedAd.getBitmap().getHeight());
                        extras.put(TextDecoder.decode(new byte[]{}, 137), height);
                    }
                }
            } else if (TextUtils.isEmpty(cachedAd.getContentUrl())
                    && cachedAd.getContentView() == null
                    && !TextUtils.equals(cachedAd.getStyle(),
                    TextCipher.decode(new byte[]{}, 48))) {
                // Nothing to show for this ad
                ad.notifyError(TextDecoder.decode(new byte[]{}, 204),
                        TextCipher.decode(new byte[]{}, 9), "", "");
            }
        }
    }
}
