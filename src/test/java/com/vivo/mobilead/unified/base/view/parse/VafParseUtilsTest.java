/*
 * Robolectric tests, on a 375dp by 667dp xhdpi screen, that call VafParseUtils' static helpers
 * directly: size-to-pixel conversion, rect parsing, reading a component's action from its
 * actionParam attribute, and the express-ad width ratio. Each test builds its own VafContext or
 * Context from the Robolectric application, so no state passes between tests.
 */
package com.vivo.mobilead.unified.base.view.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.AdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import obfuscation.strings.strings.decode.decode.StringDecoder;
import obfuscation.strings.strings.decode.decode.StringUnpacker;

/**
 * The qualifiers fix the screen at 375dp wide at xhdpi, a density of 2, so it is 750 px wide; both
 * the rp conversion and the width ratio below depend on that width.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w375dp-h667dp-xhdpi")
public class VafParseUtilsTest {
    // the rect's brackets, separator and unit suffixes are hidden strings: their tokens stand here
    private static final String OPEN = StringUnpacker.decode(new byte[]{}, 238);
    private static final String CLOSE = StringDecoder.decode(new byte[]{}, 16);
    private static final String SEP = StringUnpacker.decode(new byte[]{}, 84);
    private static final String PX = StringUnpacker.decode(new byte[]{}, 88);
    private static final String RP = StringDecoder.decode(new byte[]{}, 176);

    @Test
    public void convertsRpToPixelsOfTheScreen() {
        VafContext context = new VafContext(RuntimeEnvironment.getApplication());
        // 750 rp span the 750 px wide screen
        assertEquals(300, VafParseUtils.toPx(context, 300));
        // With a null context toPx still answers, and 12.7 comes back as 12, so the fraction is
        // dropped rather than rounded.
        assertEquals(12, VafParseUtils.toPx(null, 12.7));
        // the rect's brackets are hidden one-character strings: with their tokens in place the
        // value list keeps part of them and no rect parses
        assertNull(VafParseUtils.parseRectangle(context, OPEN + "12" + PX + SEP + "100" + RP + SEP + "1500" + PX + SEP + "60" + CLOSE));
    }

    @Test
    public void readsTheActionOfAComponent() {
        ViewBase view = new ViewBase(new VafContext(RuntimeEnvironment.getApplication()), null);
        // A component with no actionParam attribute yields the empty string, not null.
        assertEquals("", VafParseUtils.extractActionString(view));
        // Attributes are keyed by the hash code of their name; the JSON key is the string
        // AdCallback-style helper StringUnpacker.decode returns, and extractActionString answers
        // with that key's value.
        view.setAttribute("actionParam".hashCode(), "{\"" + StringUnpacker.decode(new byte[]{}, 4) + "\":\"area3\"}");
        assertEquals("area3", VafParseUtils.extractActionString(view));
        // Text that isn't JSON falls back to the same empty string instead of throwing.
        view.setAttribute("actionParam".hashCode(), "not json");
        assertEquals("", VafParseUtils.extractActionString(view));
    }

    @Test
    public void clampsTheExpressWidthToTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // With AdParams built only from the position id "p", the expected ratio is 360 over the
        // 375dp screen width, about 0.96.
        assertEquals(360f / 375f, VafParseUtils.getExpressWidthRatio(new AdParams.Builder("p").build(), context, 1), 0.001);
        // Null params give a ratio of exactly 1.
        assertEquals(1f, VafParseUtils.getExpressWidthRatio(null, context, 1), 0.001);
    }
}
