/*
 * Exercises AdAdapter the way the game calls it. setUp clears the ad SDK's static instance, adds
 * an external storage dir, creates an activity and runs applicationOnCreate and then init. initSdk
 * feeds an AdRequest carrying an app id to loadAdSource, which inits the SDK. Each test builds an
 * AdItem from a type and a position id, drives loadAD, openAD and closeAD, and checks the item's
 * status and, through countAdViews, how many "Ad" views sit in the activity's window. The type is
 * changed with putParam between calls, so each call sees the type the test sets for it.
 */
package com.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ad.banner.view.AdItem;
import ad.banner.view.AdMediator;
import ad.banner.view.AdRequest;
import ad.common.common.base.base.StringDecoder;
import ad.common.common.base.base.StringDecoder2;
import ad.core.core.view.view.TextCodec;
import ad.mediation.base.ad.NativeAdHolder;
import ad.mediation.base.common.AdListener;
import app.core.util.text.codec.TextDecoder;

/** The ad channel as the game drives it: AdAdapter → the vivo channel facade → its agents. */
@RunWith(RobolectricTestRunner.class)
public class AdAdapterTest {
    /**
     * Both are rebuilt in setUp before every test.
     */
    private Activity activity;
    private AdAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // a fresh process: the ad SDK is not inited yet
        reset(ad.mediation.vivo.init.AdCallback.class, "instance");
        ShadowEnvironment.addExternalDir("sdcard"); // the host's external storage, which the ad SDK's caches use
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new AdAdapter();
        // applicationOnCreate runs before init, the same order the splash tests use.
        adapter.applicationOnCreate(RuntimeEnvironment.getApplication());
        adapter.init(activity);
    }

    /**
     * Sets a static field to null through reflection. setAccessible lets it reach a private field,
     * and the null target works only because the field is static.
     */
    private static void reset(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Builds an item from only its type and position id; tests add other params later with
     * putParam.
     */
    private static AdItem item(String type, String posId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdItem.KEY_TYPE, type);
        params.put(AdItem.KEY_POS_ID, posId);
        return new AdItem(params);
    }

    /**
     * The JSON has one decoded key mapped to the app id "105123456". load must return true, and
     * loadAdSource then inits the SDK, which the first test checks through isInitSuccess.
     */
    private void initSdk() {
        AdRequest request = new AdRequest();
        assertTrue(request.load("{\"" + TextDecoder.decode(new byte[0], 254) + "\":\"105123456\"}"));
        adapter.loadAdSource(request);
    }

    /**
     * Walks the view tree depth first and counts TextViews whose text is exactly "Ad"; any other
     * non-group view adds 0. One banner label in the decor view gives 1.
     */
    private static int countAdViews(View view) {
        if (view instanceof TextView && "Ad".contentEquals(((TextView) view).getText())) {
            return 1;
        }
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += countAdViews(((ViewGroup) view).getChildAt(i));
            }
        }
        return n;
    }

    @Test
    public void adsAskedForBeforeTheSdkInitLoadOnceTheAdSourceInitsIt() {
        AdItem plaque = item(StringDecoder.decode(new byte[]{}, 183), "plaque-pos");
        // Asked for before the SDK is inited, the load does not complete yet: the status stays
        // NONE.
        adapter.loadAD(plaque);
        assertEquals(AdItem.STATUS_NONE, plaque.getStatus());

        // A request without the app id key fails to load and leaves the app id as the empty
        // string.
        AdRequest noAppId = new AdRequest();
        assertFalse(noAppId.load("{\"other\":\"1\"}"));
        assertEquals("", noAppId.getAppId());

        // Initing the SDK completes the earlier pending load, so plaque becomes READY without a
        // second loadAD.
        initSdk();
        assertTrue(ad.mediation.vivo.init.AdCallback.getInstance().isInitSuccess());
        assertEquals(AdItem.STATUS_READY, plaque.getStatus());
    }

    @Test
    public void bannerGoesIntoTheSlotAndCloses() {
        initSdk();
        AdItem banner = item(StringDecoder.decode(new byte[]{}, 170), "banner-pos");
        // A banner is opened without loadAD, and its one ad view lands in the activity's window.
        adapter.openAD(banner, new AdListener(activity));
        assertEquals(AdItem.STATUS_SHOWN, banner.getStatus());
        assertEquals(1, countAdViews(activity.getWindow().getDecorView()));

        // Closing uses its own type value; afterwards the status is CLOSED and no ad view remains.
        banner.putParam(AdItem.KEY_TYPE, StringDecoder.decode(new byte[]{}, 93));
        adapter.closeAD(banner);
        assertEquals(AdItem.STATUS_CLOSED, banner.getStatus());
        assertEquals(0, countAdViews(activity.getWindow().getDecorView()));
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        initSdk();
        // The interstitial goes READY on load, SHOWN on open and CLOSED on close, each call with
        // its own type.
        AdItem plaque = item(StringDecoder2.decode(new byte[]{}, 211), "plaque-pos");
        adapter.loadAD(plaque);
        assertEquals(AdItem.STATUS_READY, plaque.getStatus());

        plaque.putParam(AdItem.KEY_TYPE, StringDecoder.decode(new byte[]{}, 235));
        adapter.openAD(plaque, new AdListener(activity));
        assertEquals(AdItem.STATUS_SHOWN, plaque.getStatus());

        plaque.putParam(AdItem.KEY_TYPE, StringDecoder.decode(new byte[]{}, 105));
        adapter.closeAD(plaque);
        assertEquals(AdItem.STATUS_CLOSED, plaque.getStatus());
    }

    @Test
    public void interstitialWithoutLoadFailsToShowAndEmptyPositionFailsToLoad() {
        initSdk();
        // Opening without a prior load ends FAILED, and an empty position id fails already at
        // load.
        AdItem never = item(StringDecoder.decode(new byte[]{}, 50), "plaque-pos");
        adapter.openAD(never, new AdListener(activity));
        assertEquals(AdItem.STATUS_FAILED, never.getStatus());

        AdItem empty = item(StringDecoder.decode(new byte[]{}, 183), "");
        adapter.loadAD(empty);
        assertEquals(AdItem.STATUS_FAILED, empty.getStatus());
    }

    @Test
    public void floatIconShowsOnTheActivityAtItsMargins() {
        initSdk();
        AdItem icon = item(StringDecoder2.decode(new byte[]{}, 117), "icon-pos");
        adapter.loadAD(icon);
        assertEquals(AdItem.STATUS_READY, icon.getStatus());

        icon.putParam(AdItem.KEY_TYPE, StringDecoder2.decode(new byte[]{}, 41));
        // After the load, open gets its own type and one extra param set to "40"; the icon then
        // shows as exactly one ad view in the window.
        icon.putParam(ad.common.common.core.core.StringDecoder.decode(new byte[]{}, 86), "40");
        adapter.openAD(icon, new AdListener(activity));
        assertEquals(AdItem.STATUS_SHOWN, icon.getStatus());
        assertEquals(1, countAdViews(activity.getWindow().getDecorView()));

        // a closed icon leaves room for the next one
        icon.putParam(AdItem.KEY_TYPE, StringDecoder.decode(new byte[]{}, 8));
        adapter.closeAD(icon);
        assertEquals(AdItem.STATUS_CLOSED, icon.getStatus());
        icon.putParam(AdItem.KEY_TYPE, StringDecoder2.decode(new byte[]{}, 117));
        adapter.loadAD(icon);
        assertEquals(AdItem.STATUS_READY, icon.getStatus());
    }

    @Test
    public void nativeAdLoadsAfterTheInitDelayAndRegistersTheGamesView() {
        initSdk();
        AdItem feed = item(StringDecoder2.decode(new byte[]{}, 28), "native-pos");
        adapter.loadAD(feed);
        // Advancing 3 seconds lets the delayed native load finish before its status and holder are
        // read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(AdItem.STATUS_READY, feed.getStatus());
        NativeAdHolder holder = feed.getNativeAd();
        assertNotNull(holder.getVideoView());
        assertEquals("Ad", holder.getTitle());

        // container is given a parent so registerView has a place to put the SDK's native
        // container. After registering, root's first child is that container and the item is
        // SHOWN.
        FrameLayout root = new FrameLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        root.addView(container);
        holder.registerView(container, null, null);
        assertEquals(AdItem.STATUS_SHOWN, feed.getStatus());
        assertTrue(root.getChildAt(0) instanceof com.vivo.mobilead.unified.base.view.VivoNativeAdContainer);

        // Calling onClose on the item itself sets the status to CLOSED.
        feed.onClose();
        assertEquals(AdItem.STATUS_CLOSED, feed.getStatus());
    }

    @Test
    public void splashOfTheGameGoesIntoItsSlot() {
        initSdk();
        AdItem splash = item(StringDecoder2.decode(new byte[]{}, 113), "splash-pos");
        // The slot id "2" goes with the splash item; after 3 seconds exactly one ad view is in the
        // window.
        splash.putParam(AdItem.KEY_SLOT_ID, "2");
        adapter.openAD(splash, new AdListener(activity));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(AdItem.STATUS_SHOWN, splash.getStatus());
        assertEquals(1, countAdViews(activity.getWindow().getDecorView()));
    }

    @Test
    public void startSplashBySlotStringsGoesIntoTheSplashContainer() {
        initSdk();
        // The string overload takes the position, the app id, an empty third argument and a
        // decoded type; the ad is then counted inside the container AdMediator keeps under a
        // decoded name.
        adapter.openSplash("splash-pos", "105123456", "", StringDecoder2.decode(new byte[]{}, 201));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        FrameLayout container = AdMediator.getInstance().getContainer(TextCodec.decode(new byte[]{}, 255));
        assertEquals(1, countAdViews(container));
    }

    @Test
    public void startSplashByItemAfterTheSdkInitShowsIt() {
        initSdk();
        // The item overload takes the app id as a separate argument.
        adapter.openSplash(item(StringDecoder.decode(new byte[]{}, 226), "splash-pos"), "105123456");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, countAdViews(activity.getWindow().getDecorView()));
    }
}
