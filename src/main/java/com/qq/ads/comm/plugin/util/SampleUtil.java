package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;

import java.util.Random;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;

/**
 * Decides by random draw whether an event falls into a sample, with the rate either passed in or
 * read from SM settings. The generator is seeded once from the clock.
 */
public class SampleUtil {
    private static final Random random = new Random(System.currentTimeMillis());

    public static void init() {
    }

    // true with probability rate / total
    public static boolean isSampled(int rate, int total) {
        // For a rate of 10 and a total of 10000, only draws 0 to 9 pass, which is 0.1%. A rate at
        // or above the total always passes, and a non-positive rate or total never does.
        return rate > 0 && total > 0 && (rate >= total || random.nextInt(total) < rate);
    }

    public static boolean isSampledBySetting() {
        SM sm = GDTADManager.getInstance().getSM();
        // A missing SM yields false. An absent setting defaults to 10 per 10000.
        return sm != null && isSampled(sm.getInteger(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 144), 10), 10000);
    }
}
