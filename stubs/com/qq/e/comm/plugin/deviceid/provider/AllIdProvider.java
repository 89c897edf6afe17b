// Stand-in for the ad plugin's all-ids provider: fetches nothing (no device ids here).
package com.qq.e.comm.plugin.deviceid.provider;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.DeviceIdentifier;

public class AllIdProvider extends DeviceIdentifier.Provider {
    public void fetch(Context context, boolean force) {
    }
}
