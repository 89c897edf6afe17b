/*
 * Computes integer bit masks for an ad request from server settings read through the GDTADManager
 * settings manager, the screen orientation and checks on the ad or placement. buildAdFlags starts
 * from the placement bits of buildPlacementFlags and ORs in orientation, feature-flag, ad-type and
 * splash bits. getPlacementFlags uses the same placement bits, adds an orientation bit and always
 * sets 0x40 and 0x800. The configured ad types are parsed once and cached in a static field.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.ad.PluginAdInfo;
import com.qq.e.comm.plugin.intersitial3.Interstitial3Checker;
import com.qq.e.comm.plugin.splash.SplashAdChecker;

import java.util.HashSet;

import stringguard.core.core.text.text.AdCallback;
import stringguard.core.core.text.text.StringDecoder2;

public class AdFlagsHelper {
    /**
     * Filled lazily on the first isSupportedType call and never reloaded; if parsing fails
     * partway, the ids parsed before the failing entry stay in the set.
     */
    private static HashSet<Integer> configuredTypes;

    public static int buildAdFlags(PluginAdInfo adInfo) {
        boolean autoClick;
        int flags = buildPlacementFlags(adInfo.getPosId());
        // When this setting (default 0) equals 1, the orientation test below is skipped.
        if (GDTADManager.getInstance().getSM().getInteger(AdCallback.decode(new byte[]{}, 223), 0) == 1) {
            autoClick = true;
        } else {
            autoClick = false;
        }
        // Bit 0x1 needs the second setting (default 1) to equal 1, and either the earlier setting
        // to be on or the orientation to match a fixed value. With neither setting present, only
        // the orientation match decides.
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 136), 1) == 1 && (autoClick ? true : StringDecoder2.decode(new byte[]{}, 6).equals(GDTADManager.getInstance().getDeviceStatus().getScreenOrientation()))) {
            flags = 0x1 | flags;
        }
        if (adInfo.hasFeatureFlag()) {
            flags |= 0x2;
        }
        if (isSupportedType(adInfo.getAdType())) {
            flags |= 0x40;
        }

        // Splash ads return early with 0x800 added on top of every other bit.
        if (SplashAdChecker.check(adInfo)) {
            return flags | 0x800;
        }
        return flags;
    }

    private static int buildPlacementFlags(String posId) {
        boolean showSkipBtn = isPlacementEnabled(posId);
        // 188 is 0xBC and 60 is 0x3C, so an enabled placement adds only bit 0x80.
        int skipBtn = showSkipBtn ? 188 : 60;

        int mode = skipBtn | 0x200 | 0x400;
        if (Interstitial3Checker.check(posId)) {
            mode |= 0x1000;
        }
        // Example: an enabled placement that is not Interstitial3 gives 188 | 0x600 | 0x2000 =
        // 9916, and a disabled one gives 9788.
        mode |= 0x2000;
        return mode;
    }

    /**
     * The configured ids from settings are checked first. A type not among them still counts as
     * supported if it is one of the six fixed product types below.
     */
    private static boolean isSupportedType(int currentType) {
        if (AdFlagsHelper.configuredTypes == null) {
            AdFlagsHelper.configuredTypes = new HashSet<>();
            try {
                String typeIds = GDTADManager.getInstance().getSM().getString(AdCallback.decode(new byte[]{}, 25),
                        AdCallback.decode(new byte[]{}, 97));
                // A non-numeric entry makes Integer.parseInt throw; the exception is logged and
                // the remaining entries are not parsed.
                String[] idList = typeIds.split(AdCallback.decode(new byte[]{}, 82));
                for (String id : idList) {
                    AdFlagsHelper.configuredTypes.add(Integer.parseInt(id));
                }
            } catch (Exception e) {
                Logger.log(e.getMessage(), e);
            }
        }
        if (!AdFlagsHelper.configuredTypes.isEmpty() && AdFlagsHelper.configuredTypes.contains(currentType)) {
            return true;
        }
        return currentType == AdProductType.EXPRESS2.getValue() ||
                currentType == AdProductType.NATIVEUNIFIEDAD.getValue() ||
                currentType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN.getValue() ||
                currentType == AdProductType.INTERSTITIAL3_FULL.getValue() ||
                currentType == AdProductType.REWARDVIDEOAD.getValue() ||
                currentType == AdProductType.REWARDVIDEOAD2.getValue();
    }

    public static int getPlacementFlags(String posId) {
        int flags = buildPlacementFlags(posId);
        if (AdCallback.decode(new byte[]{}, 175).equals(GDTADManager.getInstance().getDeviceStatus().getScreenOrientation())) {
            flags |= 0x1;
        }
        return flags | 0x40 |
                0x800;
    }

    /**
     * Reads a per-placement setting with default 1, so a placement counts as enabled unless
     * configured otherwise.
     */
    private static boolean isPlacementEnabled(String posId) {
        return GDTADManager.getInstance().getSM().getIntegerForPlacement(StringDecoder2.decode(new byte[]{}, 197), posId, 1) == 1;
    }
}
