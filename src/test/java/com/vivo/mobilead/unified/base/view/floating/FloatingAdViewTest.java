/*
 * Attaches FloatingAdView's overlay to a RelativeLayout and checks the child counts and their
 * content. With the H5 flag true, four children are added: the second is a WebView that loads the
 * material's link URL, and the third is the TextView with the tag text. Attaching again with false
 * leaves three children, and detachViews removes them all.
 */
package com.vivo.mobilead.unified.base.view.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatingAdViewTest {

    @Test
    public void attachesTheOverlayAndLoadsTheAdPage() throws Exception {
        RelativeLayout container = new RelativeLayout(RuntimeEnvironment.getApplication());
        FloatingAdView floating = new FloatingAdView(RuntimeEnvironment.getApplication());
        floating.attachViews(container, true);
        assertEquals(4, container.getChildCount());
        assertTrue(floating.isH5Attached(container));

        // The empty string, null and the two numbers are passed as they stand, since only the
        // loaded URL is checked.
        floating.loadAd(new AdItem(new JSONObject("{\"material\":{\"linkUrl\":\"http://127.0.0.1:9/h5\"}}")), "", null, 1, 0);
        WebView h5 = (WebView) container.getChildAt(1);
        assertEquals("http://127.0.0.1:9/h5", shadowOf(h5).getLastLoadedUrl());

        floating.updateTag("no-such-icon", "Ad", "sponsor");
        // An icon name that matches nothing still gives a tag text made of the two words joined by
        // one space.
        assertEquals("Ad sponsor", ((TextView) container.getChildAt(2)).getText().toString());

        floating.attachViews(container, false);
        // The second attach replaces the earlier set of children rather than adding to it, so the
        // count drops from four to three.
        assertEquals(3, container.getChildCount());
        floating.detachViews(container);
        assertEquals(0, container.getChildCount());
        // After detaching, isH5Attached is false for the same container.
        assertFalse(floating.isH5Attached(container));
    }
}
