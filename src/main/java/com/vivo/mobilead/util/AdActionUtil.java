/*
 * Helpers for ad actions: checking whether an app is installed, reading one bit of a switch mask,
 * and opening an ad's page through an ACTION_VIEW intent.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

public class AdActionUtil {

    /**
     * A null context or an empty package name returns false without asking the PackageManager.
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that maps to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 开关第bit位（从0数起）
     */
    public static int getSwitch(int switches, int bit) {
        // Example: switches 6 (binary 110) gives 1 for bit 1 and 0 for bit 0. Java uses only the
        // low five bits of the shift count, so bit 33 reads the same as bit 1.
        return (switches >> bit) & 1;
    }

    /**
     * 视频结束后打开落地页
     */
    public static void openEndLanding(Context context, AdItem adItem, boolean isDownload, boolean isDeeplink, BackUrlInfo backUrlInfo,
                                      String sourceAppend, int scene, int showType, int sourceType, boolean showDetail, String clickType,
                                      int position, boolean isEndCard, int actionType) {
        openLanding(context, adItem, isDownload, isDeeplink, backUrlInfo, sourceAppend, scene, showType, sourceType, showDetail,
                clickType, position, isEndCard);
    }

    /**
     * 打开广告的页面：有结束页地址时打开它，否则打开素材的跳转链接
     */
    public static boolean openLanding(Context context, AdItem adItem, boolean isDownload, boolean isDeeplink, BackUrlInfo backUrlInfo,
                                      String sourceAppend, int scene, int showType, int sourceType, boolean showDetail, String clickType,
                                      int position, boolean isEndCard) {
        if (context == null || adItem == null) {
            return false;
        }
        // An empty ending URL falls back just as a null one does; a null material leaves url
        // empty.
        String url = adItem.getEndingUrl();
        if (TextUtils.isEmpty(url) && adItem.getMaterial() != null) {
            url = adItem.getMaterial().getLinkUrl();
        }
        // An empty URL returns false without starting anything. Otherwise the result is whether
        // the intent could be started.
        return !TextUtils.isEmpty(url) && startView(context, Uri.parse(url));
    }

    static boolean startView(Context context, Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the call work from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
