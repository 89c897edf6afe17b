// Stand-in for the ad plugin's network-state cache (outside code, not in the tree):
// (connection value, type name) of the active network, refreshed by update().
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;

public class NetworkInfo2 {
    private static volatile Pair<Integer, String> info;

    public static void init(Context context) {
        update();
    }

    public static void update() {
        GDTADManager.NetworkType type = GDTADManager.getInstance().getDeviceStatus().getNetworkType();
        info = new Pair<>(type.getConnValue(), type.name());
    }

    public static Pair<Integer, String> getInfo() {
        return info;
    }
}
