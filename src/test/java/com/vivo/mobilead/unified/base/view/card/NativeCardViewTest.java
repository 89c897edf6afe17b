/*
 * Binds NativeCardView to AdItems parsed from JSON and checks what a user would see and tap. The
 * texts helper walks the visible view tree depth first and collects the non-empty texts of visible
 * TextViews, so a list equality also fixes their on-screen order. The tests cover a download card
 * with appInfo and cards with only a title and description. They also cover a cached main image
 * that becomes a background bitmap, and an enabled close widget that takes over the close tap. In
 * the tests that check taps, the callback field is assigned before bindAd.
 */
package com.vivo.mobilead.unified.base.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache3.DiskCacheManager;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

@RunWith(RobolectricTestRunner.class)
public class NativeCardViewTest {

    /**
     * A hidden ViewGroup cuts off its whole subtree, so a visible TextView inside a hidden parent
     * is never collected.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static ImageView closeIcon(NativeCardView card) {
        // Takes the card's last child as the close layout and that layout's first child as the
        // close icon.
        ViewGroup closeLayout = (ViewGroup) card.getChildAt(card.getChildCount() - 1);
        return (ImageView) closeLayout.getChildAt(0);
    }

    @Test
    public void downloadCardShowsTheAppAndHandsClicksOn() throws Exception {
        NativeCardView card = new NativeCardView(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<>();
        // Each callback records its route plus ClickInfo's toString, so the expected list fixes
        // both which callback ran and with which ClickInfo.
        card.callback = new AdViewCallback() {
            @Override
            public void onAdClick(int downX, int downY, int upX, int upY, ClickInfo clickInfo) {
                calls.add("ad " + clickInfo);
            }

            @Override
            public void onWidgetClick(int downX, int downY, int upX, int upY, ClickInfo clickInfo) {
                calls.add("widget " + clickInfo);
            }

            @Override
            public void onCloseClick() {
                calls.add("close");
            }
        };
        // specialStyle together with a full appInfo gives the download layout. Size 20480 must
        // show as "20" followed by the entry 129 text.
        card.bindAd(new AdItem(new JSONObject("{\"title\":\"Castle Siege\",\"specialStyle\":true,"
                + "\"appInfo\":{\"appName\":\"Castle Siege Deluxe\",\"size\":20480,\"developer\":\"Tower Works\",\"rating\":4.5,\"packageName\":\"com.example.castle\"}}")), 0);

        List<String> shown = texts(card, new ArrayList<String>());
        String prefix = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 55);
        assertTrue(shown.toString(), shown.contains("Castle Siege"));
        // The app name is shown after the entry 55 prefix and cut to the first eight characters of
        // the combined string.
        assertTrue(shown.toString(), shown.contains((prefix + "Castle Siege Deluxe").substring(0, 8)));
        assertTrue(shown.toString(), shown.contains("20" + u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 129)));
        assertTrue(shown.toString(), shown.contains("Tower Works"));
        assertTrue(shown.toString(), shown.contains("Install"));
        assertTrue(shown.toString(), shown.contains("Ad"));

        // The tap on the card body must reach onAdClick with ClickInfo DEFAULT, and the tap on the
        // icon must reach onCloseClick; onWidgetClick must not be called.
        card.performClick();
        closeIcon(card).performClick();
        assertEquals("[ad DEFAULT, close]", calls.toString());
    }

    @Test
    public void cardsWithoutAppInfoShowTitleAndDescription() throws Exception {
        NativeCardView card = new NativeCardView(RuntimeEnvironment.getApplication());
        card.bindAd(new AdItem(new JSONObject("{\"title\":\"Spring sale\",\"description\":\"All items half price\",\"ratingHidden\":true,\"material\":{\"linkUrl\":\"http://127.0.0.1/sale\"}}")), 0);
        List<String> shown = texts(card, new ArrayList<String>());
        // Without appInfo only the title, the description and the "Ad" label are visible.
        assertEquals("[Spring sale, All items half price, Ad]", shown.toString());

        card = new NativeCardView(RuntimeEnvironment.getApplication());
        card.bindAd(new AdItem(new JSONObject("{\"title\":\"Spring sale\",\"description\":\"All items half price\",\"material\":{\"linkUrl\":\"http://127.0.0.1/sale\"}}")), 0);
        shown = texts(card, new ArrayList<String>());
        // Leaving out ratingHidden gives the same three texts, so the flag changes nothing visible
        // on a card without appInfo.
        assertEquals("[Spring sale, All items half price, Ad]", shown.toString());
    }

    @Test
    public void aCachedMainImageBecomesTheBlurredBackground() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        DiskCacheManager.getInstance().init(app);
        // A solid red 64 by 32 PNG is put in the disk cache under the URL the ad's imageList
        // names, so binding can read it from the cache.
        Bitmap image = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        DiskCacheManager.getInstance().putEntry("http://127.0.0.1:9/main.png", new ByteArrayInputStream(png.toByteArray()));

        NativeCardView card = new NativeCardView(app);
        card.bindAd(new AdItem(new JSONObject("{\"title\":\"Spring sale\",\"description\":\"All items half price\","
                + "\"material\":{\"imageList\":[\"http://127.0.0.1:9/main.png\"]}}")), 0);
        assertEquals("[Spring sale, All items half price, Ad]", texts(card, new ArrayList<String>()).toString());
        Bitmap background = ((BitmapDrawable) card.getBackground()).getBitmap();
        // Only the width is checked. The background bitmap must be getDefaultWidth wide, whatever
        // the size of the cached image.
        assertEquals(card.getDefaultWidth(), background.getWidth());
    }

    @Test
    public void anEnabledCloseWidgetTakesTheCloseTap() throws Exception {
        NativeCardView card = new NativeCardView(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<>();
        card.callback = new AdViewCallback() {
            @Override
            public void onAdClick(int downX, int downY, int upX, int upY, ClickInfo clickInfo) {
            }

            @Override
            public void onWidgetClick(int downX, int downY, int upX, int upY, ClickInfo clickInfo) {
            }

            @Override
            public void onCloseClick() {
                calls.add("close");
            }
        };
        // An enabled 40 by 40 close widget adds a second child to the close layout. The icon then
        // has no click listener, and a tap on the widget at index 1 reaches onCloseClick.
        card.bindAd(new AdItem(new JSONObject("{\"title\":\"t\",\"closeWidget\":{\"enabled\":true,\"width\":40,\"height\":40}}")), 0);
        ViewGroup closeLayout = (ViewGroup) card.getChildAt(card.getChildCount() - 1);
        assertFalse(closeIcon(card).hasOnClickListeners());
        closeLayout.getChildAt(1).performClick();
        assertEquals("[close]", calls.toString());
    }
}
