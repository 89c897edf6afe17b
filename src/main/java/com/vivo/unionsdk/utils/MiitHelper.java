package com.vivo.unionsdk.utils;

/**
 * The device's advertising identifiers (OAID, VAID, AAID) when the ids library is present.
 */
public class MiitHelper {
    private static IdInfo idInfo = new IdInfo();

    public static class IdInfo {
        String oaid;
        String vaid;
        String aaid;

        public String getOaid() {
            return oaid;
        }

        public String getVaid() {
            return vaid;
        }

        public String getAaid() {
            return aaid;
        }
    }

    public static class DeviceIds extends IdInfo {
    }

    public static void initMiitLibrary() {
        idInfo = new IdInfo();
    }

    public static IdInfo getIdInfo() {
        return idInfo;
    }

    // the build for outside the home market
    public static boolean isOutward() {
        return false;
    }
}
