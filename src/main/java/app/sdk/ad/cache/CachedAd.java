package app.sdk.ad.cache;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import app.sdk.ad.banner.AdInfo;

/**
 * What the channel keeps of a loaded ad: its images (urls and the first one loaded), its content
 * (url or view) and style.
 */
public class CachedAd {
    public AdInfo adInfo;
    public List<String> imageUrls;
    public Bitmap bitmap;
    public String contentUrl;
    public View contentView;
    public String style;

    public CachedAd(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public View getContentView() {
        return contentView;
    }

    public String getStyle() {
        return style;
    }
}
