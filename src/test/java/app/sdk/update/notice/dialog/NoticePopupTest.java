/*
 * Drives the notice popup flow end to end under Robolectric. A JSON config holding popup entries
 * is handed to AdCallback.process, the main looper is advanced so the popup can appear, and the
 * test reads the latest dialog's views. popup builds one entry and config nests entries inside the
 * outer object. screen must run first so HostContext, AppRuntime and GiftParamStore already hold a
 * live activity when the config is processed.
 */
package app.sdk.update.notice.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.ex.game.vivo.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ads.config.xml.util.GiftParamStore;
import app.host.sdk.sdk.bridge.HostContext;
import app.lib.text.codec.strings.StringDecoder;
import app.lib.text.codec.strings.StringDecoder2;
import platform.core.common.app.runtime.AppRuntime;

@RunWith(RobolectricTestRunner.class)
public class NoticePopupTest {

    /**
     * Builds one entry whose values all come from name, priority and action, with numbers stored
     * as strings. The priority is written under two separate keys, so a test that wants the entry
     * to differ in one of them must overwrite that key afterwards, as the second test does with
     * key 199.
     */
    static JSONObject popup(String name, int priority, int action) throws Exception {
        JSONObject item = new JSONObject();
        item.put(StringDecoder.decode(new byte[]{}, 200), name);
        item.put(StringDecoder.decode(new byte[]{}, 156), name);
        item.put(StringDecoder2.decode(new byte[]{}, 50), "title " + name);
        item.put(StringDecoder2.decode(new byte[]{}, 198), "content " + name);
        item.put(StringDecoder2.decode(new byte[]{}, 245), "" + action);
        item.put(StringDecoder.decode(new byte[]{}, 152), "1001");
        item.put(StringDecoder.decode(new byte[]{}, 144), "" + priority);
        item.put(StringDecoder.decode(new byte[]{}, 199), "" + priority);
        return item;
    }

    /**
     * Wraps the given popups in a JSON array nested under an inner object, next to two top-level
     * values set to 1; with no arguments the array is empty.
     */
    static JSONObject config(JSONObject... popups) throws Exception {
        JSONObject json = new JSONObject();
        json.put(StringDecoder2.decode(new byte[]{69, 51, 119, 98, 99, 104, 120, 83, 80, 85, 107, 103, 81, 121, 89, 61, 10}, 127), 1);
        json.put(StringDecoder2.decode(new byte[]{}, 253), 1);
        json.put(StringDecoder.decode(new byte[]{}, 83), new JSONObject().put(StringDecoder2.decode(new byte[]{}, 239),
                new JSONArray(popups)));
        return json;
    }

    /**
     * Builds and resumes a plain activity and registers it with the three singletons; each test
     * calls this before process so they already hold the activity.
     */
    static Activity screen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostContext.getInstance().setActivity(activity);
        AppRuntime.getInstance().setContext(activity);
        GiftParamStore.init(activity);
        return activity;
    }

    @Test
    public void popupsShowByPriorityAndTheButtonGoesToTheNext() throws Exception {
        Activity activity = screen();
        // The entries go in low first, yet the first dialog shows "high" (priority 5 over 1), so
        // display order follows priority, not array position.
        JSONObject json = config(popup("low", 1, 1), popup("high", 5, 2));

        AdCallback notices = new AdCallback();
        notices.process(json.toString());
        // The show is driven from the main looper, so the looper is advanced one second before the
        // latest dialog is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals("title high", ((TextView) first.findViewById(R.id.f83)).getText().toString());
        // The high entry has action 2 and its button shows string ypr; the low entry's action 1
        // gives y4g below, so the button label follows the action value.
        Button button = first.findViewById(R.id.f5k);
        assertEquals(activity.getString(R.string.ypr), button.getText().toString());

        // Clicking moves on to the next popup: the first idle runs work posted by the click, and
        // the second advances one second so the next dialog appears.
        button.performClick();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals("content low", ((TextView) second.findViewById(R.id.b28)).getText().toString());
        assertEquals(activity.getString(R.string.y4g), ((Button) second.findViewById(R.id.f5k)).getText().toString());
    }

    // An id that no popup has shows nothing, and the next call goes on to the next id.
    @Test
    public void anIdWithoutAPopupShowsNothingAndTheNextCallShowsTheNextOne() throws Exception {
        screen();
        // Key 199, which popup filled with the priority, is overwritten with "9" so this entry
        // stands for an id no popup has, while its priority 5 still puts it first.
        JSONObject unmatched = popup("unmatched", 5, 2).put(StringDecoder.decode(new byte[]{}, 199), "9");
        String json = config(unmatched, popup("next", 1, 2)).toString();

        AdCallback notices = new AdCallback();
        notices.process(json);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first call lands on the unmatched entry, so even after idling no dialog exists at
        // all.
        assertNull(ShadowDialog.getLatestDialog());

        // Processing the same config again shows the next entry, so one AdCallback instance keeps
        // its position between process calls.
        notices.process(json);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("title next", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.f83)).getText().toString());
    }
}
