// Stand-in for the ad SDK's manager (the SDK is not served): hands the plugin its settings,
// the application context of the running process and the device status.
package com.qq.e.comm.managers;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.e.comm.managers.setting.SM;

/**
 * The app context comes from calling ActivityThread.currentApplication by reflection, and is null
 * if that fails. In that case DeviceStatus reports portrait, an UNKNOWN network and no phone-state
 * permission. Every activity-class and download-class getter returns null, and the plugin version
 * is fixed at "1".
 */
public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private final SM sm = new SM();
    private final DeviceStatus deviceStatus = new DeviceStatus();
    private final PM pm = new PM();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public SM getSM() {
        return sm;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public PM getPM() {
        return pm;
    }

    public String getADActivityClazz() {
        return null;
    }

    public String getLandscapeADActivityClazz() {
        return null;
    }

    public String getPortraitADActivityClazz() {
        return null;
    }

    public String getDownLoadClazz() {
        return null;
    }

    public String getRewardvideoLandscapeADActivityClazz() {
        return null;
    }

    public String getRewardvideoPortraitADActivityClazz() {
        return null;
    }

    public static class PM {
        public String getPluginVersion() {
            return "1";
        }
    }

    public class DeviceStatus {
        public String getScreenOrientation() {
            Context context = getAppContext();
            return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "l" : "p";
        }

        public NetworkType getNetworkType() {
            Context context = getAppContext();
            NetworkInfo info = context == null ? null : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NetworkType.UNKNOWN;
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
        }

        public boolean hasReadPhoneStatePermission() {
            Context context = getAppContext();
            return context != null && context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == 0;
        }
    }

    public enum NetworkType {
        UNKNOWN(0), WIFI(1), MOBILE(2);

        private final int connValue;

        NetworkType(int connValue) {
            this.connValue = connValue;
        }

        public int getConnValue() {
            return connValue;
        }
    }
}
