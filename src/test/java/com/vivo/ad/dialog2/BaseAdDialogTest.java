/*
 * Tests BaseAdDialog through a minimal subclass that only puts an AdSlideView in the content
 * layout and records its callbacks in a list. One test shows the dialog and checks the ad title
 * text. It then taps the second child of the root's first child and expects choice 1, the location
 * listener and then the panel callback, and closes the dialog with the dismiss button. The other
 * test loads the ad view first and checks that the show and dismiss listeners fire in that order.
 */
package com.vivo.ad.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdSlideView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseAdDialogTest {

    // The plainest frame a caller would write: the ad view in a slide area under the close button.
    static class PlainAdDialog extends BaseAdDialog {
        /**
         * Holds the callbacks in the order they arrive, and each test compares the whole list.
         */
        final List<String> events = new ArrayList<>();

        PlainAdDialog(Context context, AdItem item) {
            // rootLayout is set as the content only after super returns, so the base constructor
            // must have built it by then.
            super(context, item, null, new AdDialogInfo(), "slot", null, null, 0);
            setContentView(rootLayout);
        }

        @Override
        public void initAdViews() {
            // slideView and contentLayout belong to the base class, and the slide view must be
            // inside the content layout before the dialog is shown.
            slideView = new AdSlideView(getContext());
            contentLayout.addView(slideView);
        }

        @Override
        public void initAdContent() {
        }

        @Override
        public void onPanelToggled(boolean toggled) {
            events.add("panel " + toggled);
        }
    }

    @Test
    public void dialogShowsTheAdOpensFeedbackAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdItem item = new AdItem(new JSONObject("{\"adId\":\"a1\",\"title\":\"Game\",\"adConfig\":{\"switches\":4}}"));
        PlainAdDialog dialog = new PlainAdDialog(activity, item);
        dialog.setLocationListener((d, x, y, endX, endY) -> dialog.events.add("position"));
        dialog.show();
        // Runs the posted main-looper work so the ad view and its title are in place before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertEquals("Game", ((TextView) dialog.adView.getChildAt(0)).getText().toString());

        ((ViewGroup) dialog.rootLayout.getChildAt(0)).getChildAt(1).performClick();
        // After the looper runs, the tap must have set choice to 1, with the position callback
        // coming before the panel toggled on.
        ShadowLooper.idleMainLooper();
        assertEquals(1, dialog.choice);
        assertEquals(List.of("position", "panel true"), dialog.events);

        dialog.dismissButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theAdViewTellsItsListenersWhenTheDialogShowsAndIsDismissed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdItem item = new AdItem(new JSONObject("{\"adId\":\"a1\",\"title\":\"Game\"}"));
        PlainAdDialog dialog = new PlainAdDialog(activity, item);
        dialog.setShowListener(d -> dialog.events.add("shown"));
        dialog.setDismissListener(d -> dialog.events.add("dismissed"));
        // The listeners are set before loadAdView and show, and the list must hold only "shown"
        // until dismiss adds "dismissed".
        dialog.loadAdView(item, activity);
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("shown"), dialog.events);
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("shown", "dismissed"), dialog.events);
    }
}
