/*
 * Looks up per-placement settings: a plain config value through ConfigReader, and a delimited list
 * of integer types read from GDTADManager and tested for membership.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.util.HashSet;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class PlacementUtil {
    /**
     * Used only as the log tag when a type list fails to parse.
     */
    private static final String LOG_TAG = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 79);

    public static String getConfigValue(String placementId, String defaultValue) {
        // Only placementId and defaultValue vary; the config key name is fixed.
        return ConfigReader.getConfigValue(placementId, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 82), defaultValue);
    }

    public static boolean containsPlacementType(String placementId, int type) {
        // A missing setting falls back to the default text passed as the third argument before it
        // is split.
        String[] values = GDTADManager.getInstance().getSM().getStringForPlacement(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 148), placementId, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 79)).split(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 211));
        HashSet hashSet = new HashSet();
        // Parsing stops at the first entry that is not a number.
        try {
            for (String value : values) {
                hashSet.add(Integer.valueOf(Integer.parseInt(value)));
            }
        } catch (Exception e) {
            Logger.log(LOG_TAG, e.getMessage());
        }
        // Entries parsed before a failure are kept. With entries ["1", "x", "3"] the set is {1},
        // so type 1 matches but type 3 does not. An empty string splits to [""], which fails at
        // once and leaves the set empty, so the result is false.
        return hashSet.contains(Integer.valueOf(type));
    }
}
