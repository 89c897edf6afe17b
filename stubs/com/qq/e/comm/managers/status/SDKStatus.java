// Stand-in for the ad SDK's version holder.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
