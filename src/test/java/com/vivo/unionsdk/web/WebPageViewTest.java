/*
 * Checks that UnionActivity, when given a URL outside its trusted domains, still builds its
 * WebView page but loads nothing. The URL goes in an extra under a hidden key; the test then finds
 * the page layout under the content view and asks the WebView's shadow for the last loaded URL.
 */
package com.vivo.unionsdk.web;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

@RunWith(RobolectricTestRunner.class)
public class WebPageViewTest {
    @Test
    public void pageOutsideTheTrustedDomainsIsNotLoaded() {
        // The extra's key is a hidden string that UnionActivity reads the page URL from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnionActivity.class)
                .putExtra(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 212), "https://example.org/pay");
        UnionActivity activity = Robolectric.buildActivity(UnionActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // UnionActivity's page layout is the first child of the content view, and its first child
        // is the WebView.
        RelativeLayout page = (RelativeLayout) content.getChildAt(0);
        assertTrue(page.getChildAt(0) instanceof WebView);
        // A null last-loaded URL shows the page was refused rather than loaded.
        assertNull(shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
    }
}
