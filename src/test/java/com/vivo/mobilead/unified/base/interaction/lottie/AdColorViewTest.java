/*
 * Builds an AdColorView through VafContext's view manager and reads the colour of its
 * GradientDrawable background. After parsing, the view shows the colour from CodecStringDecoder
 * entry 180. Attribute key 94842723 recolours it and returns true, while an unknown key returns
 * false and leaves the colour unchanged.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import encodedstrings.text.text.codec.codec.CodecStringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AdColorViewTest {

    private static int colorOf(ViewBase view) {
        // Casts the native view's background to GradientDrawable. getDefaultColor reads its single
        // colour from the ColorStateList.
        return ((GradientDrawable) view.getNativeView().getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void templateBuildsTheColourBlockAndColoursIt() {
        ViewBase view = new VafContext(RuntimeEnvironment.getApplication()).getViewManager().newView("AdColorView");
        view.onParseValueFinished(1f);
        assertEquals(Color.parseColor(CodecStringDecoder.decode(new byte[]{}, 180)), colorOf(view));

        assertTrue(view.setAttribute(94842723, Color.RED));
        assertEquals(Color.RED, colorOf(view));
        // The refused key must leave the red from the previous step, which is why red is checked
        // again after it.
        assertFalse(view.setAttribute(1234, Color.BLUE));
        assertEquals(Color.RED, colorOf(view));
    }
}
