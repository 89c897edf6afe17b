/*
 * Drives CloseBarLayout's three children through updateCountdown, setClose and showCloseOnly; the
 * children are the countdown text, the divider and the close text, in that order. The countdown
 * shows the total minus the elapsed count between StringCodec entries 16 and 57. The divider stays
 * gone until the close text is made visible. A tap on the close text reaches the listener given to
 * setCloseListener.
 */
package com.vivo.mobilead.unified.base.view.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stringguard.text.text.codec.codec.StringCodec;

@RunWith(RobolectricTestRunner.class)
public class CloseBarLayoutTest {

    @Test
    public void countsDownAndHandsTheCloseTapOn() {
        CloseBarLayout bar = new CloseBarLayout(RuntimeEnvironment.getApplication());
        TextView countdown = (TextView) bar.getChildAt(0);
        View divider = bar.getChildAt(1);
        TextView close = (TextView) bar.getChildAt(2);
        assertFalse(bar.isCloseVisible());

        // A total of 15 with 4 elapsed gives 11 in the text.
        bar.updateCountdown(15, 4);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals(StringCodec.decode(new byte[]{}, 16) + 11 + StringCodec.decode(new byte[]{}, 57), countdown.getText().toString());
        assertEquals(View.GONE, divider.getVisibility());

        // A one-element array lets the lambda change the count.
        final int[] taps = {0};
        bar.setCloseListener(v -> taps[0]++);
        bar.setClose(View.VISIBLE);
        // 15 minus 5 leaves 10, and the divider is now shown because close was made visible first.
        bar.updateCountdown(15, 5);
        assertTrue(bar.isCloseVisible());
        assertEquals(View.VISIBLE, divider.getVisibility());
        close.performClick();
        assertEquals(1, taps[0]);

        // With -1 the text still reads 10, the value from the previous call.
        bar.updateCountdown(15, -1);
        assertEquals(StringCodec.decode(new byte[]{}, 16) + 10 + StringCodec.decode(new byte[]{}, 57), countdown.getText().toString());
        // showCloseOnly hides both the countdown and the divider.
        bar.showCloseOnly();
        assertEquals(View.GONE, countdown.getVisibility());
        assertEquals(View.GONE, divider.getVisibility());
    }
}
