/*
 * Tests the AppConfig popup view built for an activity. Its picture view carries the media id that
 * is also kept in the ActivityHolder, the bottom bar's id is stored there too, and the container
 * is the first entry of its view list. setPicture places an ImageView inside the MediaView, and
 * close removes the popup from its parent.
 */
package app.nativead.core.app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ex.game.vivo.R;
import com.media.MediaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.nativead.core.app.ActivityHolder;

@RunWith(RobolectricTestRunner.class)
public class NativePopupTest {

    @Test
    public void popupHoldsItsPictureInTheMediaView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig popup = new AppConfig(activity, new ActivityHolder(activity));
        MediaView media = popup.pictureView;
        assertEquals(R.id.med, media.getId());
        assertEquals(R.id.med, popup.holderRef.mediaId);
        assertEquals(popup.bottomBar.getId(), popup.holderRef.bottomId);
        assertEquals(popup.container, popup.views.get(0));

        // A small 20 by 10 bitmap is enough, as only the type of the child view is checked.
        popup.setPicture(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
        assertTrue(media.getChildAt(0) instanceof ImageView);

        FrameLayout parent = new FrameLayout(activity);
        // The popup is attached to a parent first, so the removal done by close shows up as a
        // child count of 0.
        parent.addView(popup);
        popup.close();
        assertEquals(0, parent.getChildCount());
    }
}
