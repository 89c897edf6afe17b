/*
 * Tests ad status reporting through ServiceManager.eventReporter, which the test replaces with a
 * lambda that queues each params map. report sends a map even when there is no runtime config.
 * sendConfig sends only when the runtime config holds a nested JSON entry with both switches set
 * to 1. A second test checks that getConfigInt and isConfigEnabled read the runtime config.
 */
package app.core.sdk.ad.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.base.common.service.ServiceManager;
import app.util.text.codec.strings.StringDecoder;
import app.util.util.system.AdCallback;
import sdk.base.common.common.system.AppConfig;
import sdk.base.common.common.util.AppRuntime;

@RunWith(RobolectricTestRunner.class)
public class AdReportTest {

    @Test
    public void statusIsReportedAndConfigOnlyWhenTheRemoteSwitchIsOn() throws Exception {
        LinkedBlockingQueue<HashMap> sent = new LinkedBlockingQueue<>();
        // A blocking queue polled with a five-second timeout lets a report arrive from another
        // thread without the test racing it.
        ServiceManager.eventReporter = (context, name, params) -> sent.add(params);
        AppRuntime.getInstance().config = null;

        app.core.sdk.ad.report.AdCallback.report(true, false);
        assertEquals(4, sent.poll(5, TimeUnit.SECONDS).size());

        HashMap<String, String> config = new HashMap<>();
        config.put("k", "v");
        // With the config still null this call sends nothing, which the final isEmpty check
        // confirms.
        app.core.sdk.ad.report.AdCallback.sendConfig(config);
        JSONObject on = new JSONObject().put(StringDecoder.decode(new byte[]{}, 84), 1)
                .put(StringDecoder.decode(new byte[]{}, 152), 1);
        // The switch object is stored as a JSON string inside the outer object, not as a nested
        // object.
        AppRuntime.getInstance().config = AppConfig.parseConfig(new JSONObject()
                .put(StringDecoder.decode(new byte[]{}, 64), on.toString()).toString());
        app.core.sdk.ad.report.AdCallback.sendConfig(config);
        assertEquals(config, sent.poll(5, TimeUnit.SECONDS));
        assertTrue(sent.isEmpty());
    }

    @Test
    public void configFlagsReadTheRuntimeConfig() {
        // Config values are strings. "3" parses to 3, while the non-numeric "x" and a missing key
        // both give -1. "0" counts as disabled and "3" as enabled.
        AppRuntime.getInstance().config = AppConfig.parseConfig("{\"a\":\"3\",\"b\":\"0\",\"c\":\"x\"}");
        assertEquals(3, AdCallback.getConfigInt("a"));
        assertEquals(-1, AdCallback.getConfigInt("c"));
        assertEquals(-1, AdCallback.getConfigInt("missing"));
        assertTrue(AdCallback.isConfigEnabled("a"));
        assertEquals(false, AdCallback.isConfigEnabled("b"));
    }
}
