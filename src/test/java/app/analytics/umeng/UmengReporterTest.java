/*
 * Checks that UmengReporter sets up UMConfigure and MobclickAgent for a phone with legacy manual
 * page mode. It also checks that each reported event is recorded with its name and a property map
 * that includes the device id, and that timed events carry a capped duration.
 */
package app.analytics.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appcache.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.plugin.lib.internal.context.ContextHolder;

@RunWith(RobolectricTestRunner.class)
public class UmengReporterTest {

    @SuppressWarnings("unchecked")
    private static Map<String, Object> lastProperties() {
        // Each recorded event is an array holding the name first and the property map second. This
        // returns the map of the latest event.
        return (Map<String, Object>) MobclickAgent.events.get(MobclickAgent.events.size() - 1)[1];
    }

    @Test
    public void eventsCarryDeviceParamsAndCappedDurations() {
        ContextHolder.getHolder().setApplication(RuntimeEnvironment.getApplication());
        UmengReporter.init(RuntimeEnvironment.getApplication());
        assertEquals(UMConfigure.DEVICE_TYPE_PHONE, UMConfigure.deviceType);
        assertEquals(MobclickAgent.PageMode.LEGACY_MANUAL, MobclickAgent.pageMode);

        Map<String, Object> props = new HashMap<>();
        props.put("level", 3);
        UmengReporter.onEvent("level_start", props);
        assertEquals("level_start", MobclickAgent.events.get(MobclickAgent.events.size() - 1)[0]);
        assertEquals(3, lastProperties().get("level"));
        assertTrue(lastProperties().containsValue(DeviceInfo.getDeviceId()));

        // A duration of 90 is over the cap, so the properties hold 40 both as a number and as
        // text. A duration of 12 is under it and stays 12.
        UmengReporter.reportTimedEvent("stage", 90);
        assertTrue(lastProperties().containsValue(40));
        assertTrue(lastProperties().containsValue("40"));
        UmengReporter.reportTimedEvent("stage", 12);
        assertTrue(lastProperties().containsValue(12));
    }
}
