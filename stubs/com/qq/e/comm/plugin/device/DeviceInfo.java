// Stand-in for the ad plugin's device-info fields: there is no phone identity to read here.
package com.qq.e.comm.plugin.device;

import android.content.Context;

public enum DeviceInfo {
    IMEI;

    public String getValue(Context context) {
        return "";
    }
}
