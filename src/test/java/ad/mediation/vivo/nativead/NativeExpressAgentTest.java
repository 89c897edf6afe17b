/*
 * Drives a vivo express view through its render and close listeners. The view must attach only to
 * the first container bound for an ad, and the ad must be marked shown. Closing must then detach
 * the view and clear the agent's records for that position.
 */
package ad.mediation.vivo.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.banner.view.AdItem;
import ad.banner.view.AdMediator;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressAgentTest {

    @Test
    public void expressViewRegistersOncePerAdAndIsDestroyedOnClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A set-up activity is registered as the mediator's top activity before any listener runs.
        AdMediator.getInstance().setTopActivity(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put(AdItem.KEY_POS_ID, "express-pos");
        AdItem item = new AdItem(params);
        NativeExpressAgent agent = new NativeExpressAgent();
        NativeAdClickListener listener = new NativeAdClickListener(agent, item);
        VivoNativeExpressView view = new VivoNativeExpressView(activity);
        FrameLayout container = new FrameLayout(activity);

        NativeAdClickListener.RenderListener render = new NativeAdClickListener.RenderListener(listener, view);
        render.onBind(container, null, null);
        // A second bind with another container does not move the view, which stays in the first
        // container.
        render.onBind(new FrameLayout(activity), null, null);
        assertEquals(container, view.getParent());
        assertEquals(AdItem.STATUS_SHOWN, item.getStatus());

        new NativeAdClickListener.CloseListener(listener).onClose();
        assertEquals(0, container.getChildCount());
        assertNull(agent.mNativeViews.get("express-pos"));
        assertNull(agent.showingView);
    }
}
