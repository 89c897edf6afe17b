/*
 * Tests SplashActivity showing a native ad passed to it through AdFactory. loadNativeAd repeats
 * the fresh-SDK setup of the adapter tests and loads a native item; the test stores its holder in
 * AdFactory under id 5 and launches the activity with an intent whose extra carries 5. The
 * activity registers the ad's view and, after a countdown, lets the user close it. Closing closes
 * the item, removes the AdFactory entry and finishes the activity. Without the extra the activity
 * finishes at once.
 */
package com.daldavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ad.banner.view.AdItem;
import ad.banner.view.AdRequest;
import ad.common.common.base.base.StringDecoder2;
import app.core.util.text.codec.TextDecoder;
import com.ads.adapter.AdAdapter;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import com.ex.game.vivo.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import shield.ads.core.slot.AdFactory;
import shield.core.text.codec.strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    // a native ad that the ad channel loaded (a fresh process: the ad SDK inits first)
    private static AdItem loadNativeAd() throws Exception {
        // The static instance is nulled through reflection so the init below runs again.
        Field sdkInit = ad.mediation.vivo.init.AdCallback.class.getDeclaredField("instance");
        sdkInit.setAccessible(true);
        sdkInit.set(null, null);
        ShadowEnvironment.addExternalDir("sdcard");
        AdAdapter adapter = new AdAdapter();
        adapter.applicationOnCreate(RuntimeEnvironment.getApplication());
        adapter.init(Robolectric.buildActivity(Activity.class).setup().get());
        AdRequest request = new AdRequest();
        // Unlike the adapter test, the return value of load is not checked here.
        request.load("{\"" + TextDecoder.decode(new byte[0], 254) + "\":\"105123456\"}");
        adapter.loadAdSource(request);
        HashMap<String, String> params = new HashMap<>();
        params.put(AdItem.KEY_TYPE, StringDecoder2.decode(new byte[]{}, 28));
        params.put(AdItem.KEY_POS_ID, "native-pos");
        AdItem feed = new AdItem(params);
        adapter.loadAD(feed);
        // Advancing 3 seconds lets the native load complete before the item is returned.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return feed;
    }

    /**
     * Puts the id under a decoded extra key; the activity reads the ad stored in AdFactory under
     * this id.
     */
    private static Intent item(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, 3), id);
    }

    @Test
    public void showsTheHeldAdThenLetsItBeClosedAfterTheCountdown() throws Exception {
        AdItem feed = loadNativeAd();
        // The holder must be stored before the activity is built, because the assertions right
        // after setup already find its view registered.
        AdFactory.getInstance().putNativeData(5, feed.getNativeAd());
        SplashActivity screen = Robolectric.buildActivity(SplashActivity.class, item(5)).setup().get();
        // the ad's view, registered with the native agent: shown
        assertTrue(((ViewGroup) screen.contentContainer.getChildAt(0)).getChildAt(0) instanceof VivoNativeAdContainer);
        assertEquals(AdItem.STATUS_SHOWN, feed.getStatus());
        // timeoutLayout's first child shows the ad title "Ad", and view veg is visible from the
        // start.
        assertEquals("Ad", ((TextView) screen.timeoutLayout.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.veg).getVisibility());
        // Before the countdown ends, back does not finish the activity.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        // Fifteen seconds outlast the countdown; then the timer is hidden and the close button is
        // shown.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(View.GONE, screen.timerView.getVisibility());
        assertEquals(View.VISIBLE, screen.closeButton.getVisibility());
        // The click closes the item, clears AdFactory's entry for 5 and finishes the activity.
        screen.closeButton.performClick();
        assertEquals(AdItem.STATUS_CLOSED, feed.getStatus());
        assertNull(AdFactory.getInstance().getNativeData(5));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAnItemIdItCloses() {
        // The intent carries no id extra, so the activity finishes during setup.
        SplashActivity screen = Robolectric.buildActivity(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup().get();
        assertTrue(screen.isFinishing());
    }
}
