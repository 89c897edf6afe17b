/*
 * Covers AdTypeUtils and FloatingZoneUtil parsing, using PluginTestBase for context and for
 * awaiting reported events. response builds a reply with a top-level ret and, under a second key,
 * an object keyed by app id that holds errnum and the ad list. parseAdResponse returns that list
 * together with a pair of codes. filterApkAds drops a download ad whose package name is this app's
 * own, so already installed, and reports it as event 100202.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.util.Pair;

import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.report.ReportParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import obfuscation.text.text.decode.decode.AdCallback;
import stringcrypt.runtime.core.codec.text.StringDecoder;
import stringcrypt.runtime.core.codec.text.StringDecoder2;

/** The ad response is parsed and ads whose app is already installed are left out. */
@RunWith(RobolectricTestRunner.class)
public class AdResponseTest extends PluginTestBase {

    /**
     * With ret 0, errnum 0 and app id "app-1" this is a successful reply; each check varies one of
     * the three to reach one error code.
     */
    private static JSONObject response(int ret, int errnum, JSONArray list) throws Exception {
        JSONObject app = new JSONObject().put(StringDecoder.decode(new byte[]{}, 136), errnum).put(StringDecoder.decode(new byte[]{}, 59), list);
        return new JSONObject().put(StringDecoder.decode(new byte[]{}, 192), ret)
                .put(StringDecoder2.decode(new byte[]{}, 162), new JSONObject().put("app-1", app));
    }

    @Test
    public void responseListIsReturnedAndErrorsGiveTheirCodes() throws Exception {
        JSONArray list = new JSONArray().put(new JSONObject());
        Pair<JSONArray, Pair<Integer, Integer>> ok = AdTypeUtils.parseAdResponse(response(0, 0, list), "app-1", new ReportParams(), false);
        // Success returns the very list object, not a copy, with 2000 as the first code.
        assertSame(list, ok.first);
        assertEquals(Integer.valueOf(2000), ok.second.first);

        // ret 3 gives a null list and 2001 as the second code; errnum 7 gives 2004; asking for
        // "app-2", which the reply lacks, gives 2003.
        Pair<JSONArray, Pair<Integer, Integer>> failed = AdTypeUtils.parseAdResponse(response(3, 0, list), "app-1", new ReportParams(), false);
        assertNull(failed.first);
        assertEquals(Integer.valueOf(2001), failed.second.second);
        assertEquals(Integer.valueOf(2004), AdTypeUtils.parseAdResponse(response(0, 7, list), "app-1", new ReportParams(), false).second.second);
        assertEquals(Integer.valueOf(2003), AdTypeUtils.parseAdResponse(response(0, 0, list), "app-2", new ReportParams(), false).second.second);
    }

    @Test
    public void downloadAdOfAnInstalledAppIsLeftOutAndReported() throws Exception {
        // The running app's own package name stands for an installed app, so the download ad whose
        // nested info carries it is dropped.
        JSONObject appInfo = new JSONObject().put(AdCallback.decode(new byte[]{}, 117), context().getPackageName());
        JSONObject downloadAd = new JSONObject()
                .put(obfuscation.text.text.decode.decode.StringDecoder2.decodeString(new byte[]{}, 5), 5)
                .put(AdCallback.decode(new byte[]{}, 128), new JSONObject()
                        .put(obfuscation.text.text.decode.decode.StringDecoder2.decodeString(new byte[]{}, 191), appInfo))
                .put(StringDecoder2.decode(new byte[]{}, 44), 1);
        JSONObject plainAd = new JSONObject().put("title", "plain");
        // Serves as an out parameter: filterApkAds sets left[0] when it leaves an ad out.
        boolean[] left = new boolean[2];

        java.util.List<JSONObject> ads = AdTypeUtils.filterApkAds(new JSONArray().put(downloadAd).put(plainAd),
                new AdRequest("pos-1", AdProductType.NATIVEUNIFIED), "custom", left);

        assertEquals(1, ads.size());
        assertSame(plainAd, ads.get(0));
        assertEquals(true, left[0]);
        // The dropped ad is reported as event 100202 with code 1.
        assertEquals(1, awaitEvent(100202).getInt("code"));
        // a request without a product type gets the empty list
        assertEquals(0, AdTypeUtils.filterApkAds(new JSONArray().put(downloadAd), new AdRequest("pos-1", null), "custom").size());
    }

    @Test
    public void floatingZoneNeedsTitleAndDescription() throws Exception {
        // With only the title key the zone parses to null; with a description as well, it parses
        // and keeps that description.
        String title = stringguard.runtime.core.decode.impl.StringDecoder.decode(new byte[0], 204);
        String description = stringguard.runtime.core.decode.impl.StringDecoder.decode(new byte[0], 33);
        assertNull(FloatingZoneUtil.parseFloatingZone(new JSONObject().put(title, "t")));
        assertEquals("d", FloatingZoneUtil.parseFloatingZone(new JSONObject().put(title, "t").put(description, "d")).description);
    }
}
