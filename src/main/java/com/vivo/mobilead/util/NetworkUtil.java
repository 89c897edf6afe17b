package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * 广告点击后的跳转：已安装的应用直接打开，推广应用去应用商店下载，其余打开落地页
 */
public class NetworkUtil {

    public interface Callback {
        /**
         * @return 是否已处理后续动作
         */
        boolean onResult(AdItem adItem, boolean success);

        void onComplete(AdItem adItem);
    }

    /**
     * @return 下载任务id，未由SDK下载时为0
     */
    public static int performClick(Context context, AdItem adItem, boolean isDownload, boolean isLanding, int deliveryType, int processTime,
                                   String sourceAppend, String adId, BackUrlInfo backUrlInfo, int scene, int sourceType, Callback callback) {
        boolean success = open(context, adItem, isDownload, isLanding, backUrlInfo, sourceAppend, sourceType);
        if (callback != null && !callback.onResult(adItem, success) && success) {
            callback.onComplete(adItem);
        }
        return 0;
    }

    public static void performClickDirect(Context context, AdItem adItem, boolean isDownload, boolean isLanding, int deliveryType,
                                          int processTime, String sourceAppend, String adId, BackUrlInfo backUrlInfo, int scene, int sourceType) {
        open(context, adItem, isDownload, isLanding, backUrlInfo, sourceAppend, sourceType);
    }

    private static boolean open(Context context, AdItem adItem, boolean isDownload, boolean isLanding, BackUrlInfo backUrlInfo,
                                String sourceAppend, int sourceType) {
        AdItem2 appInfo = adItem.getAppInfo();
        if (!isLanding && appInfo != null) {
            if (AdActionUtil.isInstalled(context, appInfo.getPackageName())) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }
            } else if (isDownload || !adItem.hasLandingPage()) {
                return AdActionUtil.startView(context, Uri.parse("market://details?id=" + appInfo.getPackageName()));
            }
        }
        return AdActionUtil.openLanding(context, adItem, isDownload, false, backUrlInfo, sourceAppend, -1, 1, sourceType, false, "", -1, false);
    }
}
