// Stand-in for the ad plugin's check that a placement serves full-screen interstitials,
// from the placement's configured type list.
package com.qq.e.comm.plugin.intersitial3;

import com.qq.ads.comm.plugin.util.PlacementUtil;
import com.qq.e.comm.plugin.ad.AdProductType;

public class Interstitial3Checker {
    public static boolean check(String posId) {
        return PlacementUtil.containsPlacementType(posId, AdProductType.INTERSTITIAL3_FULL.getValue());
    }
}
