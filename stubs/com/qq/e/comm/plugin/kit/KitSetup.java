// Stand-in for the ad plugin's kit setup: nothing to set up without the ad service.
package com.qq.e.comm.plugin.kit;

public class KitSetup {
    public static void init() {
    }
}
