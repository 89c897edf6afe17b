/*
 * Tests a web page screen opened by an Intent that carries a URL and a title under two decoded
 * extra keys. The screen loads the URL into its WebView, shows the title, and keeps a loadState
 * field that the tests set and read directly: 0 while loading and 1 after a main-frame error.
 * Tapping the title reloads, a failed subresource leaves the page alone, each download start shows
 * an alert dialog, and a missing URL makes the screen finish at once.
 */
package com.syrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.ex.cqtgd.vivo.R;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import sdk.base.base.util.util.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class SkerhoTest {

    /**
     * Builds the launch intent. A null url leaves its extra out entirely, which is the case
     * withoutAPageItCloses relies on, while the title extra is put in every case.
     */
    private static Intent page(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), skerho.class);
        if (url != null) {
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 222), url);
        }
        return intent.putExtra(StringDecoder2.decode(new byte[]{}, 200), title);
    }

    @Test
    public void loadsThePageWithItsTitleAndReloadsOnTap() {
        skerho screen = Robolectric.buildActivity(skerho.class, page("http://127.0.0.1/notice", "Notice")).setup().get();
        WebView web = screen.findViewById(R.id.b3y);
        assertEquals("http://127.0.0.1/notice", shadowOf(web).getLastLoadedUrl());
        assertEquals("Notice", ((TextView) screen.findViewById(R.id.isk)).getText().toString());
        // Setting the state to 1 by hand stands for a failed load, so the reset to 0 and the
        // visible loading view after the tap show that the tap restarted loading.
        screen.loadState = 1;
        screen.titleView.performClick();
        assertEquals(0, screen.loadState);
        assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
        // isFinishing confirms the back press called finish on the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /**
     * Builds a minimal request for an image under the page. Only the main-frame flag varies, which
     * lets a test tell a failed subresource from a failed page.
     */
    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1/notice/logo.png"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    // A failed picture keeps the page; a failed page shows the error state.
    @Test
    public void onlyAFailedPageShowsTheErrorState() {
        skerho screen = Robolectric.buildActivity(skerho.class, page("http://127.0.0.1/notice", "Notice")).setup().get();
        WebView web = screen.findViewById(R.id.b3y);
        screen.loadState = 0;
        // The error object is null. With a subresource request the state must stay 0 and the last
        // loaded URL must stay the page, so no error page was loaded.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), null);
        assertEquals(0, screen.loadState);
        assertEquals("http://127.0.0.1/notice", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), null);
        assertEquals(1, screen.loadState);
    }

    // A download dialog closed with the back key makes way for the next download's dialog.
    @Test
    public void aDownloadDialogClosedWithBackMakesWayForTheNext() {
        skerho screen = Robolectric.buildActivity(skerho.class, page("http://127.0.0.1/notice", "Notice")).setup().get();
        WebView web = screen.findViewById(R.id.b3y);
        // The arguments are the file URL, a user agent, an empty content disposition, the APK MIME
        // type and a content length of 3 bytes.
        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1/a.apk", "agent", "", "application/vnd.android.package-archive", 3);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // cancel is what the back key does to a cancellable dialog, so it stands for closing the
        // dialog with back.
        first.cancel();
        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1/b.apk", "agent", "", "application/vnd.android.package-archive", 3);
        // A different dialog that is showing proves the screen no longer treats the cancelled one
        // as open.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void withoutAPageItCloses() {
        // With no url extra, the screen finishes during setup.
        skerho screen = Robolectric.buildActivity(skerho.class, page(null, "Notice")).setup().get();
        assertTrue(screen.isFinishing());
    }
}
