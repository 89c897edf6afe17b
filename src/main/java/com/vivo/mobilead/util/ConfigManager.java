/*
 * Holds the SDK configuration in one process-wide instance. Fields are volatile so reads from any
 * thread see the latest write. App and device details are looked up on each call through
 * AdManager's context and IdentifierManager. Every String getter returns "" rather than null, and
 * the version code falls back to 0, so callers need no null checks.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.vivo.mobilead.id.manager.IdentifierManager;
import com.vivo.mobilead.manager.AdManager;

/**
 * 广告SDK的配置：媒体id、应用信息与设备标识（由 VivoAdManager.init 设置媒体id）
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private volatile String mediaId = "";
    private volatile String aaid = "";
    private volatile String adSource = "";
    private volatile String macroValue = "";
    private volatile boolean externalCacheEnabled;
    private volatile boolean extraParamEnabled;
    private volatile int recommendState = 1;
    private volatile int privacyState = 1;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void setMediaId(String mediaId) {
        // null becomes "", so getMediaId never returns null.
        this.mediaId = mediaId == null ? "" : mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getPackageName() {
        Context context = AdManager.getInstance().getContext();
        return context == null ? "" : context.getPackageName();
    }

    private PackageInfo getPackageInfo() {
        Context context = AdManager.getInstance().getContext();
        try {
            // A null context throws inside the try and, like an unknown package, yields null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public long getVersionCode() {
        PackageInfo info = getPackageInfo();
        // getLongVersionCode combines the major and minor version codes into one long.
        return info == null ? 0 : info.getLongVersionCode();
    }

    // 请求头与参数里的客户端信息：包名/应用版本/SDK版本
    public String getClientInfo() {
        // Example: with no context, the package name and app version are both empty, giving "//"
        // followed by the SDK version.
        return getPackageName() + "/" + getVersionName() + "/" + com.vivo.mobilead.manager.AdManager.getInstance().getVersionName();
    }

    public String getAndroidId() {
        Context context = AdManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        // ANDROID_ID can be missing; it is reported as "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getOaid() {
        String oaid = IdentifierManager.getInstance().getOaid();
        return oaid == null ? "" : oaid;
    }

    public String getVaid() {
        String vaid = IdentifierManager.getInstance().getVaid();
        return vaid == null ? "" : vaid;
    }

    public String getAaid() {
        return aaid;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getMacroValue() {
        return macroValue;
    }

    public boolean isExternalCacheEnabled() {
        return externalCacheEnabled;
    }

    public boolean isExtraParamEnabled() {
        return extraParamEnabled;
    }

    public int getRecommendState() {
        return recommendState;
    }

    public int getPrivacyState() {
        return privacyState;
    }
}
