/*
 * Checks the two ways AppRuntime opens a web page. openWebView starts WebViewActivity with a
 * serialised WebPageInfo. startWebActivity starts BrowserActivity with the URL as a string extra,
 * and does so only when it is given an Activity. Each test then launches the started activity from
 * the captured intent and checks that its WebView loaded the URL.
 */
package ads.sdk.internal.internal.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.browser.BrowserActivity;
import com.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import ads.internal.internal.callback.callback.AltStringDecoder;
import ads.internal.internal.callback.callback.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class AppRuntimeTest {

    @Test
    public void webPageOpensInTheWebViewActivityWithItsTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppRuntime.getInstance().openWebView(activity, "http://127.0.0.1/page", "Page");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The page travels as a single Serializable extra whose key comes from StringDecoder2
        // index 46.
        WebPageInfo page = (WebPageInfo) intent.getSerializableExtra(StringDecoder2.decode(new byte[]{}, 46));
        assertEquals("http://127.0.0.1/page", page.url);

        // The target activity is built from the very intent that was started, which checks that
        // the receiving side reads the extras the sending side wrote.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Page", web.getTitle().toString());
        assertEquals("http://127.0.0.1/page", shadowOf(findWebView(web)).getLastLoadedUrl());
    }

    @Test
    public void browserPageStartsOnlyFromAnActivity() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        AppRuntime.getInstance().startWebActivity(RuntimeEnvironment.getApplication(), "http://127.0.0.1/b", "m", "o");
        // When started with the Application instead of an Activity, nothing is launched at all.
        assertNull(app.getNextStartedActivity());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppRuntime.getInstance().startWebActivity(activity, "http://127.0.0.1/b", "m", "o");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/b", intent.getStringExtra(AltStringDecoder.decode(new byte[]{}, 72)));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/b", shadowOf(findWebView(browser)).getLastLoadedUrl());
    }

    private static WebView findWebView(Activity activity) {
        // Expects each activity to put its WebView as the first child of the content view;
        // otherwise the cast fails.
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }
}
