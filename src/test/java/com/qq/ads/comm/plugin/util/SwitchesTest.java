/*
 * Checks that ad flags, placement types, the manufacturer launch switch, the config lookup and the
 * class checker follow the remote settings written through the base class. It also checks that
 * sampling and the rate limiter behave as expected at their edges. Settings are read at call time,
 * so each test writes them just before calling the helper.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.ad.PluginAdInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stringguard.core.core.text.text.StringDecoder2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

/** Ad flags, placement types, launch switches, sampling and rate limits follow the remote settings. */
@RunWith(RobolectricTestRunner.class)
public class SwitchesTest extends PluginTestBase {

    @Test
    public void adFlagsFollowThePlacementSettings() throws Exception {
        String typesKey = u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 148);
        // The placement's settings are stored under its own id, "pos-1". They set one decoded
        // field to "0" and the placement types to "17".
        setting("pos-1", new JSONObject().put(StringDecoder2.decode(new byte[]{}, 197), "0").put(typesKey, "17").toString());
        PluginAdInfo express = new PluginAdInfo("app-1", "pos-1", AdProductType.EXPRESS2.getValue(), true, "req-1");
        // The expected express flags are OR-ed together: a base of 60 plus 0x2, 0x40, 0x200,
        // 0x400, 0x1000 and 0x2000.
        assertEquals(60 | 0x200 | 0x400 | 0x1000 | 0x2000 | 0x2 | 0x40, AdFlagsHelper.buildAdFlags(express));
        PluginAdInfo splash = new PluginAdInfo("app-1", "pos-2", AdProductType.SPLASH.getValue(), false, "req-2");
        // The splash placement has no settings and passes false, so it gets a base of 188 plus
        // 0x200, 0x400, 0x800 and 0x2000.
        assertEquals(188 | 0x200 | 0x400 | 0x2000 | 0x800, AdFlagsHelper.buildAdFlags(splash));
        // Type 17 is found only in pos-1's settings; pos-2 has none.
        assertTrue(PlacementUtil.containsPlacementType("pos-1", 17));
        assertFalse(PlacementUtil.containsPlacementType("pos-2", 17));
    }

    @Test
    public void launchSwitchOfThisManufacturerGivesItsFlags() throws Exception {
        // The launch switch setting is a JSON array. This item matches the running
        // Build.MANUFACTURER and carries the value 4.
        JSONObject item = new JSONObject()
                .put(stringguard.runtime.core.codec.impl.AdCallback.decode(new byte[]{}, 182), Build.MANUFACTURER)
                .put(stringguard.runtime.core.codec.impl.AdCallback.decode(new byte[]{}, 251), 4);
        setting(stringguard.runtime.core.codec.impl.StringDecoder2.decode(new byte[]{}, 78), new JSONArray().put(item).toString());
        // With the item's value at 4, flag 4 is on and 8 is off, and the switch counts as primary,
        // not secondary.
        assertTrue(AppLaunchSwitch.isFlagEnabled(4));
        assertFalse(AppLaunchSwitch.isFlagEnabled(8));
        assertTrue(AppLaunchSwitch.isPrimaryFlag());
        assertFalse(AppLaunchSwitch.isSecondaryFlag());
    }

    @Test
    public void samplingAndRateLimits() {
        // isSampled(5, 5) passes, while a zero in either argument fails.
        assertTrue(SampleUtil.isSampled(5, 5));
        assertFalse(SampleUtil.isSampled(0, 5));
        assertFalse(SampleUtil.isSampled(5, 0));

        // A limiter built with 2 allows three calls and limits the fourth. After the main looper
        // is idled for a minute, calls are allowed again.
        RateLimiter limiter = new RateLimiter(2);
        assertFalse(limiter.isRateLimited());
        assertFalse(limiter.isRateLimited());
        assertFalse(limiter.isRateLimited());
        assertTrue(limiter.isRateLimited());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(limiter.isRateLimited());
    }

    @Test
    public void nativeBackedCheckerAndConfigRunToTheirFallback() {
        String config = stringcrypt.runtime.core.codec.text.StringDecoder.decode(new byte[]{}, 49);
        // The value written under the decoded key is exposed as SdkConfig.defaultConfig, while
        // lookupValue finds nothing for "key".
        setting(config, "cfg-1");
        assertEquals("cfg-1", SdkConfig.defaultConfig);
        assertNull(SdkConfig.lookupValue("key"));

        // getInstance() gives null here, but the holder still supplies a checker. A check task run
        // on it leaves the count for the manager class at 0.
        assertNull(PluginClassChecker.getInstance());
        PluginClassChecker checker = PluginClassChecker.InstanceHolder.getInstance();
        new ClassCheckTask(checker).run();
        assertEquals(0, checker.getCount("com.qq.e.comm.managers.GDTADManager"));
    }
}
