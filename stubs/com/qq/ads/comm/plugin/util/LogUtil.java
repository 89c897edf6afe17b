// Stand-in for the ad plugin's print helper (outside code, not in the tree).
package com.qq.ads.comm.plugin.util;

public class LogUtil {
    public static void print(String msg) {
        Logger.debug(msg);
    }
}
