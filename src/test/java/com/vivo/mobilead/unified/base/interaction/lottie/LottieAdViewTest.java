/*
 * Checks how LottieAdView reads its style and source attributes and what bind does when the cached
 * animation cannot be opened. Style 5 makes the view touch-interactive and not of download type,
 * and keeps the source URL as given. Style 1 makes it download type. DiskCacheManager is
 * initialised with the application before any view is built, since binding looks up the cache.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.cache3.DiskCacheManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import encoded.strings.support.decode.impl.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class LottieAdViewTest {
    // the style and source attributes have hidden names: their tokens name them here
    private static final int STYLE = StringDecoder2.decode(new byte[]{}, 202).hashCode();
    private static final int SOURCE = StringDecoder2.decode(new byte[]{}, 9).hashCode();

    @Test
    public void theStyleChoosesTheInteractionAndAnUnreadableAnimationHidesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DiskCacheManager.getInstance().init(app);
        VafContext context = new VafContext(app);
        LottieAdView shake = (LottieAdView) context.getViewManager().newView("LottieAdView");
        // setAttribute returns true for both keys, which shows the view recognises them.
        assertTrue(shake.setAttribute(STYLE, 5));
        assertTrue(shake.setAttribute(SOURCE, "http://127.0.0.1:9/shake.zip"));
        shake.onParseValueFinished(1f);
        assertTrue(shake.isTouchInteractive());
        assertFalse(shake.isDownloadType());
        // The URL is only stored and read back through getSource here.
        assertEquals("http://127.0.0.1:9/shake.zip", shake.getSource());

        LottieAdView slide = (LottieAdView) context.getViewManager().newView("LottieAdView");
        // No source is set, so style 1 alone decides the type.
        slide.setAttribute(STYLE, 1);
        slide.onParseValueFinished(1f);
        assertTrue(slide.isDownloadType());

        // the cached animation's path is built from hidden strings: binding can't open it and hides the
        // component and the content it covers
        ViewBase content = new ViewBase(context, null);
        shake.bind(new AdItem(new JSONObject("{}")), content);
        // Both the component and the content it covers must report visibility value 2 after the
        // failed bind.
        assertEquals(2, shake.getVisibility());
        assertEquals(2, content.getVisibility());
    }
}
