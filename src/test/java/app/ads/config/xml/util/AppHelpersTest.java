/*
 * Checks AdTracker's resource lookup, rounded division, immersive system UI and screen-size check.
 * Also checks that AnimatedPage.clearAll wipes files and that GiftParamStore keeps category-scoped
 * ints and JSON maps. Finally checks that UiThread.runOnUiThread runs work at once on the main
 * thread and posts it when called from another thread.
 */
package app.ads.config.xml.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.ex.game.vivo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {

    @Test
    public void screenAndResourceHelpers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(R.drawable.doi, AdTracker.getResourceId(activity, "doi", "drawable"));
        // divide rounds to the given number of decimals rather than truncating: 10/3 to 2 places
        // is 3.33, and 2/3 is 0.67, not 0.66.
        assertEquals(3.33, AdTracker.divide(10, 3, 2), 0);
        assertEquals(0.67, AdTracker.divide(2, 3, 2), 0);
        AdTracker.hideSystemUi(activity);
        // 5894 is 0x1706, which combines the layout-stable, hide-navigation, fullscreen,
        // layout-hide-navigation, layout-fullscreen and immersive-sticky view flags.
        assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertFalse(AdTracker.isLargeScreen(activity));
    }

    @Test
    public void wipeRemovesCacheFilesAndGivenPaths() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File saved = new File(context.getFilesDir(), "save/slot1");
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        File cached = new File(context.getCacheDir(), "img");
        cached.createNewFile();
        File extra = new File(context.getDir("extra", 0), "x");
        extra.createNewFile();
        // Files under the files dir and the cache dir are deleted even though only the extra path
        // is passed, and the extra directory itself is removed, not just emptied.
        AnimatedPage.clearAll(context, extra.getParent());
        assertFalse(saved.exists());
        assertFalse(cached.exists());
        assertFalse(extra.getParentFile().exists());
    }

    @Test
    public void preferencesAreKeptByCategoryAndAsJsonMaps() {
        GiftParamStore.init(RuntimeEnvironment.getApplication());
        GiftParamStore.putInt("popup", "shown", 2);
        assertEquals(2, GiftParamStore.getInt("popup", "shown", 0));
        // Ints are scoped by category, so the same key under another category reads the default.
        assertEquals(0, GiftParamStore.getInt("other", "shown", 0));
        Map<String, String> level = new HashMap<>();
        level.put("stars", "3");
        Map<String, String> shop = new HashMap<>();
        shop.put("coins", "90");
        Map<String, Object> all = new HashMap<>();
        all.put("level", new org.json.JSONObject(level));
        all.put("shop", new org.json.JSONObject(shop));
        // Each map value is a JSONObject that getJsonMap reads back as nested string maps; a
        // category never written gives null.
        GiftParamStore.putMap("progress", all);
        assertEquals("3", GiftParamStore.getJsonMap("progress").get("level").get("stars"));
        assertEquals("90", GiftParamStore.getJsonMap("progress").get("shop").get("coins"));
        assertNull(GiftParamStore.getJsonMap("missing"));
    }

    @Test
    public void workRunsOnTheUiThread() throws Exception {
        List<String> ran = new ArrayList<>();
        UiThread.runOnUiThread(() -> ran.add("now"));
        assertEquals(List.of("now"), ran);
        Thread worker = new Thread(() -> UiThread.runOnUiThread(() -> ran.add(Thread.currentThread().getName())));
        worker.start();
        worker.join();
        // From a worker thread the work is only posted, so nothing has run when the worker ends.
        // Idling the main looper runs it on a thread other than the worker.
        assertEquals(1, ran.size());
        ShadowLooper.idleMainLooper();
        assertEquals(2, ran.size());
        assertTrue(ran.get(1), !ran.get(1).equals(worker.getName()));
    }
}
