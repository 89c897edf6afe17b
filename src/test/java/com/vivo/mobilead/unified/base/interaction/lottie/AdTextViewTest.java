/*
 * Covers AdTextView from two sides. Template attributes are keyed by String.hashCode of their
 * names and set before onParseValueFinished, and the native TextView is checked only after it.
 * bindAd picks the text shown from the AdItem JSON: a per-type text when appInfo is present,
 * otherwise the material title. The background is a GradientDrawable whose colour is checked after
 * the last bind.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import encodedstrings.text.text.codec.codec.CodecStringDecoder;
import encodedstrings.text.text.codec.codec.TextStringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AdTextViewTest {

    @Test
    public void templateBuildsAStyledText() {
        ViewBase view = new VafContext(RuntimeEnvironment.getApplication()).getViewManager().newView("AdTextView");
        view.setAttribute("text".hashCode(), "Play now");
        view.setAttribute("textColor".hashCode(), Color.BLUE);
        // 1 | 1 << 2 is 5, setting bits 0 and 2. The assertions expect these to become the
        // fake-bold and underline paint flags.
        view.setAttribute("textStyle".hashCode(), 1 | 1 << 2);
        // 1 << 2 | 1 << 5 is 36, and the view must turn these two bits into Gravity.CENTER.
        view.setAttribute("gravity".hashCode(), 1 << 2 | 1 << 5);
        view.onParseValueFinished(1f);

        TextView text = (TextView) view.getNativeView();
        assertEquals("Play now", text.getText().toString());
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        assertTrue((text.getPaintFlags() & Paint.FAKE_BOLD_TEXT_FLAG) != 0);
        assertTrue((text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(Gravity.CENTER, text.getGravity());
        // no ellipsize attribute: the text is not cut
        assertNull(text.getEllipsize());
    }

    @Test
    public void bindingAnAdPicksTheTextOfItsType() throws Exception {
        VafContext context = new VafContext(RuntimeEnvironment.getApplication());
        AdTextView view = (AdTextView) context.getViewManager().newView("AdTextView");
        // the per-type text attributes have hidden names: their tokens name them here
        view.setAttribute(CodecStringDecoder.decode(new byte[]{}, 144).hashCode(), "Open");
        view.setAttribute(TextStringDecoder.decode(new byte[]{}, 172).hashCode(), "Download");
        view.setAttribute(CodecStringDecoder.decode(new byte[]{}, 86).hashCode(), "Learn more");
        view.onParseValueFinished(1f);
        TextView text = (TextView) view.getNativeView();

        // appInfo names a package that is not installed on the test device, and the text chosen is
        // the one set under TextStringDecoder entry 172.
        view.bindAd(new AdItem(new JSONObject("{\"appInfo\":{\"packageName\":\"com.example.absent\"}}")));
        assertEquals("Download", text.getText().toString());
        // Without appInfo, the material title replaces the per-type text.
        view.bindAd(new AdItem(new JSONObject("{\"material\":{\"title\":\"Summer festival\"}}")));
        assertEquals("Summer festival", text.getText().toString());
        // An empty title is shown as empty text rather than falling back to a per-type text.
        view.bindAd(new AdItem(new JSONObject("{\"material\":{\"title\":\"\"}}")));
        assertEquals("", text.getText().toString());
        // The background colour must equal TextStringDecoder entry 209 passed through
        // Color.parseColor.
        assertEquals(Color.parseColor(TextStringDecoder.decode(new byte[]{}, 209)),
                ((GradientDrawable) text.getBackground()).getColor().getDefaultColor());
    }
}
