/*
 * Carries out an ad click along one of two routes. One is an SDK download through AppDownloadTask.
 * The other is open, which launches the installed app, opens the store page or opens the landing
 * page. The outcome then goes to the optional Callback, and performClickDirect makes the same call
 * without one.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.cache2.AppDownloadTask;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * 广告点击后的跳转：已安装的应用直接打开，要求下载的推广应用由SDK下载（无下载地址时去应用商店），其余打开落地页
 */
public class NetworkUtil {

    public interface Callback {
        /**
         * @return 是否已处理后续动作
         */
        boolean onResult(AdItem adItem, boolean success);

        /**
         * 点击没有打开任何页面、onResult也未处理后续动作时调用
         */
        void onComplete(AdItem adItem);
    }

    /**
     * @return 下载任务id，未由SDK下载时为0，SDK的下载未能开始时为-1
     */
    public static int performClick(Context context, AdItem adItem, boolean isDownload, boolean isLanding, int deliveryType, int processTime,
                                   String sourceAppend, String adId, BackUrlInfo backUrlInfo, int scene, int sourceType, Callback callback) {
        int downloadId = 0;
        boolean success;
        AdItem2 appInfo = adItem.getAppInfo();
        // The download route needs all of these: not a landing click, a download click, app info
        // with a non-empty download URL, and the package not yet installed. For example, a
        // download click on an already installed app goes to open and launches the app instead.
        if (!isLanding && isDownload && appInfo != null && !TextUtils.isEmpty(appInfo.getDownloadUrl())
                && !AdActionUtil.isInstalled(context, appInfo.getPackageName())) {
            // The result of startDownload is cast to int. Only -1, a download that could not
            // start, counts as failure, so any other id means success.
            downloadId = (int) new AppDownloadTask(adItem).startDownload();
            success = downloadId != -1;
        } else {
            success = open(context, adItem, isDownload, isLanding, backUrlInfo, sourceAppend, sourceType);
        }
        // onResult always sees the outcome first. onComplete follows only when onResult returned
        // false and the click failed, so a successful click never reaches onComplete.
        if (callback != null && !callback.onResult(adItem, success) && !success) {
            callback.onComplete(adItem);
        }
        return downloadId;
    }

    public static void performClickDirect(Context context, AdItem adItem, boolean isDownload, boolean isLanding, int deliveryType,
                                          int processTime, String sourceAppend, String adId, BackUrlInfo backUrlInfo, int scene, int sourceType) {
        performClick(context, adItem, isDownload, isLanding, deliveryType, processTime, sourceAppend, adId, backUrlInfo, scene, sourceType, null);
    }

    private static boolean open(Context context, AdItem adItem, boolean isDownload, boolean isLanding, BackUrlInfo backUrlInfo,
                                String sourceAppend, int sourceType) {
        AdItem2 appInfo = adItem.getAppInfo();
        if (!isLanding && appInfo != null) {
            if (AdActionUtil.isInstalled(context, appInfo.getPackageName())) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
                // An installed package with no launch intent falls through to the landing page
                // below.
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
