/*
 * Loads an ad page into LightWebView and simulates a load error through the shadow's
 * WebViewClient. The view must then send one request to the URL held in the system property
 * vivo.ad.report.url. That request carries the event, the adId, the encoded page URL and type 1.
 * The finally block clears the property so later tests in the same JVM do not inherit it.
 */
package com.vivo.mobilead.unified.base.view.floating;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.testutil.LocalServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LightWebViewTest {

    @Test
    public void loadsTheComponentPageAndReportsALoadError() throws Exception {
        try (LocalServer server = new LocalServer()) {
            System.setProperty("vivo.ad.report.url", server.url("/report"));
            LightWebView view = new LightWebView(RuntimeEnvironment.getApplication());
            String page = server.url("/light.html");
            view.loadAdPage(new AdItem(new JSONObject("{\"adId\":\"ad-7\"}")), page);
            assertEquals(page, shadowOf(view).getLastLoadedUrl());

            // -2 is WebViewClient.ERROR_HOST_LOOKUP, and the failing URL passed is the page
            // itself.
            shadowOf(view).getWebViewClient().onReceivedError(view, -2, "offline", page);
            // nextRequest waits up to ten seconds, so a report sent off the test thread still
            // arrives. The query is compared raw, which is why the page URL is encoded with
            // URLEncoder in UTF-8.
            assertEquals("/report?event=report&adId=ad-7&url=" + java.net.URLEncoder.encode(page, "UTF-8") + "&type=1",
                    server.nextRequest());
        } finally {
            System.clearProperty("vivo.ad.report.url");
        }
    }
}
