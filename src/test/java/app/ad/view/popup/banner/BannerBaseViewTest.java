/*
 * Checks BannerBaseView's show and close cycle through a minimal subclass. Show attaches the
 * banner to the activity's content view and adds its child. Close detaches it, calls the close
 * listener, records three analytics events, marks the holder closed and clears adInfo. When the ad
 * carries a follow-up popup, close also runs that popup.
 */
package app.ad.view.popup.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.d.analytics.AnalyticsDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.banner.view.AdItem;
import ad.banner.view.BaseSlotManager;
import app.ad.view.model.AdInfo;
import app.ad.view.popup.ActivityHolder;
import app.ad.view.popup.PopupConfig;
import platform.core.common.app.runtime.AppRuntime;

@RunWith(RobolectricTestRunner.class)
public class BannerBaseViewTest {

    // The view a caller of this library hands in: only what the base leaves open.
    static class Banner extends BannerBaseView {
        Banner(Context context, ActivityHolder holder) { super(context, holder); }
        @Override public void initViews() { addView(new View(getContext())); }
        @Override public String getAdTypeName() { return "banner"; }
        @Override public void setBitmapImage(Bitmap bitmap) { }
        @Override public void bindPopupView(View parentView) { }
        @Override public void onAdLoaded(PopupConfig config) { }
        @Override public void onAdClosed(AdItem param) { }
        /**
         * Showing is judged by attachment, so it follows whatever show and close do to the parent.
         */
        @Override public boolean isPopupShowing() { return getParent() != null; }
        @Override public void setCloseText(AdItem item, String text) { }
        @Override public void onShowFailed(AdItem adItem) { }
        @Override public void bindSlotManager(BaseSlotManager baseSlotManager) { }
        @Override public void destroy() { }
    }

    @Test
    public void shownBannerClosesReportsAndFreesItsSlot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The shared runtime is given this activity as its context before the banner is shown.
        AppRuntime.getInstance().setContext(activity);
        // Position pos1 with -1 as its second value; the second test uses 1 together with a popup.
        ActivityHolder holder = new ActivityHolder(activity, new AdInfo("pos1", -1));
        Banner banner = new Banner(activity, holder);
        List<String> closed = new ArrayList<>();
        banner.setCloseListener(() -> closed.add("closed"));

        banner.show(new AdItem(new HashMap<>()));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(content, banner.getParent());
        // A single child, the view initViews adds, shows that the subclass's layout hook ran
        // exactly once.
        assertEquals(1, banner.getChildCount());

        // Events are counted relative to this point because the dispatcher is shared and may
        // already hold events from earlier work.
        int before = AnalyticsDispatcher.getInstance().getEvents().size();
        banner.close();
        assertNull(banner.getParent());
        assertEquals(List.of("closed"), closed);
        assertEquals(before + 3, AnalyticsDispatcher.getInstance().getEvents().size());
        assertTrue(holder.closed);
        assertNull(banner.adInfo);
    }

    @Test
    public void closingWithAFollowingPopupShowsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo ad = new AdInfo("pos2", 1);
        List<String> shown = new ArrayList<>();
        // The popup is a callback on the ad info, and closing a banner for that ad must invoke it.
        ad.popup = () -> shown.add("popup");
        Banner banner = new Banner(activity, new ActivityHolder(activity, ad));
        banner.show(new AdItem(new HashMap<>()));
        banner.close();
        assertEquals(List.of("popup"), shown);
    }
}
