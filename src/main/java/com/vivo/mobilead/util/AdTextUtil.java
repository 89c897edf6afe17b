/*
 * Picks a text variant for an ad in a fixed priority. App info decides first, through the
 * installed check, so an app ad never reaches the material check. Only ads without app info are
 * graded by their material title.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdMaterial;

public class AdTextUtil {

    /**
     * 文案类型：1 应用已安装，2 应用未安装，3 有素材标题，4 其他
     */
    public static int getTextType(Context context, AdItem adItem) {
        // adItem must be non-null; getAppInfo is called on it without a check.
        AdItem2 appInfo = adItem.getAppInfo();
        if (appInfo != null) {
            return isInstalled(context, appInfo.getPackageName()) ? 1 : 2;
        }
        return isMaterialValid(adItem.getMaterial()) ? 3 : 4;
    }

    public static boolean isMaterialValid(AdMaterial material) {
        return material != null && !TextUtils.isEmpty(material.getTitle());
    }

    private static boolean isInstalled(Context context, String packageName) {
        // An empty package name answers false without a lookup, and NameNotFoundException means
        // the app is not installed.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
