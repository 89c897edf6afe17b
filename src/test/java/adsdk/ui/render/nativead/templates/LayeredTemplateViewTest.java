/*
 * Checks that LayeredTemplateView builds its layer views when constructed and exposes them through
 * its fields. It also checks that added content and an image land in its content frame.
 */
package adsdk.ui.render.nativead.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.view.View;

import com.ex.cqtgd.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsdk.ui.render.nativead.ActivityHolder;

@RunWith(RobolectricTestRunner.class)
public class LayeredTemplateViewTest {

    @Test
    public void buildsItsLayersAndTakesContentAndImage() {
        LayeredTemplateView view = new LayeredTemplateView(RuntimeEnvironment.getApplication(), new ActivityHolder());
        assertSame(view.contentFrame, view.findViewById(R.id.med));
        assertSame(view.textView, view.findViewById(R.id.fwy));
        assertSame(view.linearLayout, view.container);
        assertSame(view.contentFrame, view.linearLayout.getParent());
        // Three views are tracked in viewList, and the holder is given R.id.pq8 as its container
        // id.
        assertEquals(3, view.viewList.size());
        assertEquals(R.id.pq8, view.holder.containerId);

        view.addContent(new View(RuntimeEnvironment.getApplication()));
        view.setImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // After one content view and one image, the frame holds three children, and the view with
        // id fef has the frame as its parent.
        assertEquals(3, view.contentFrame.getChildCount());
        assertSame(view.contentFrame, view.findViewById(R.id.fef).getParent());
    }
}
