/*
 * Checks that ad events, the concatenation limit, bidding results, report URLs, tracker config and
 * installed-app telemetry each produce the expected request on the loopback server. Most tests
 * write remote settings first through the base class's setting(), call one reporter, and then read
 * the event data or request path with awaitEvent or awaitRequest.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.ad.AdRequestParams;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.ReportParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;

/** Event reports, bidding notices, report URLs and installed-app telemetry reach the report server. */
@RunWith(RobolectricTestRunner.class)
public class PluginReportsTest extends PluginTestBase {

    @Test
    public void adEventsAreReportedWithTheirPlacement() throws Exception {
        // The placement id is expected to come back in the event data under params.posId.
        AdEventReporter.reportAdShow(new ReportParams().setPosId("pos-1"));
        assertEquals("pos-1", awaitEvent(1030001).getJSONObject("params").getString("posId"));

        // The first argument comes back as extras.aid, and the trace id appears somewhere inside
        // params2.
        EventReporter.reportEvent(42L, 7, "trace-1", new ReportParams().setPosId("pos-2"));
        JSONObject event = awaitEvent(2020002);
        assertEquals(42L, event.getJSONObject("extras").getLong("aid"));
        assertTrue(event.getJSONObject("params2").toString().contains("trace-1"));
    }

    @Test
    public void concatenationPastTheLimitIsReportedAndKeepsTheFirstValue() throws Exception {
        // The limit setting is 5 and "abc" plus "def" is 6 characters, so the first value is
        // returned unchanged and event 100022 is reported. With the limit at 6 the whole result
        // fits, so both parts are kept.
        setting(protect.strings.strings.decode.decode.StringDecoder.decode(new byte[0], 0x36), "5");
        assertEquals("abc", TextConcat.concatWithLimit("abc", "def"));
        awaitEvent(100022);
        setting(protect.strings.strings.decode.decode.StringDecoder.decode(new byte[0], 0x36), "6");
        assertTrue(TextConcat.concatWithLimit("abc", "def").startsWith("abc"));
        assertTrue(TextConcat.concatWithLimit("abc", "def").endsWith("def"));
    }

    @Test
    public void biddingResultIsReportedWithTheWinningFlag() throws Exception {
        // The tracking_url points at the loopback server, so any fetch of it lands there as well.
        BaseAdInfo adInfo = new BaseAdInfo(new JSONObject().put("tracking_url", server.url("/win")), "pos-1", null);
        // An empty IBidding implementation is enough here. For these arguments, event 1408005 is
        // expected to carry code 1.
        AdReporter.handleAdResult(0, 1, "100", server.url("/result"), adInfo, new ReportParams().setPosId("pos-1"), new IBidding() {
        });
        assertEquals(1, awaitEvent(1408005).getInt("code"));
    }

    @Test
    public void reportUrlsAreFetchedExceptForPreloads() throws Exception {
        // Both calls store their URL under the same decoded key. The test expects the
        // AdRequestParams(1) call to be skipped as a preload, so the first request seen is /load.
        String key = protect.strings.strings.decode.decode.StringDecoder.decode(new byte[]{}, 0x40);
        ReportHelper.reportFromJson(new AdRequestParams(1), new JSONObject().put(key, server.url("/preload")));
        ReportHelper.reportFromJson(new AdRequestParams(0), new JSONObject().put(key, server.url("/load")));
        assertEquals("/load", awaitRequest("/"));

        // reportAdInfo fetches the ad's report_url.
        ReportHelper.reportAdInfo(new BaseAdInfo(new JSONObject().put("report_url", server.url("/shown")), "pos-1", null));
        assertEquals("/shown", awaitRequest("/"));
    }

    @Test
    public void eventTrackingFetchesTheTrackerConfigFromTheSettings() throws Exception {
        // The tracker-config URL is read from the settings. awaitRequest skips other requests
        // until one that starts with /ams arrives.
        setting(strguard.core.core.codec.codec.StringDecoder.decode(new byte[]{}, 80), server.url("/ams-config"));
        AdSwitch.trackEvent("http://ad.example/track");
        assertEquals("/ams-config", awaitRequest("/ams"));
    }

    @Test
    public void installTimesOfConfiguredAppsAreReported() throws Exception {
        String pkg = context().getPackageName();
        // The configured app map names this package as "self", so the record in event 1006
        // contains the package and the install-times JSON has the "self" key.
        setting(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 88), new JSONObject().put("self", pkg).toString());
        InstallTimeReporter.reportInstalledApps(context());
        assertTrue(awaitEvent(1006).getJSONObject("params2").getJSONObject("record").toString().contains(pkg));
        assertTrue(InstallTimeReporter.getInstallTimesJson().has("self"));

        String list = stringguard.runtime.core.codec.impl.AdCallback.decode(new byte[]{}, 120);
        String pair = stringguard.runtime.core.codec.impl.StringDecoder2.decode(new byte[]{}, 67);
        // The id setting joins two entries with the list token: id 7 maps to this package and id 8
        // to a package that is not installed, so only 7 should be resolved.
        setting(stringguard.runtime.core.codec.impl.StringDecoder2.decode(new byte[]{}, 214), "7" + pair + pkg + list + "8" + pair + "com.example.absent");
        // the code cuts one character, the separator before the first id: here only the token's first
        String separator = stringguard.runtime.core.codec.impl.StringDecoder2.decode(new byte[]{}, 134);
        assertEquals(separator.substring(1) + "7", InstalledAppResolver.getInstalledIds());
    }
}
