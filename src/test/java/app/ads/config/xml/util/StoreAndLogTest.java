/*
 * Checks PrefsStore's typed get and put, remove and contains, and its session count, which rises
 * by one on each init. Checks that Logger2 splits a long debug message into chunks under a
 * prefixed tag. Checks that MainDispatcher hands each message to its listeners newest first.
 */
package app.ads.config.xml.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.ads.config.xml.MainDispatcher;
import app.core.text.codec.strings.PrimaryStrings;

@RunWith(RobolectricTestRunner.class)
public class StoreAndLogTest {

    @Test
    public void storeKeepsTypedValuesAndCountsSessions() {
        PrefsStore.init(RuntimeEnvironment.getApplication());
        int sessions = SessionCounter.getInstance().getCount();
        // The count is read first and compared relatively, since init may already have run in this
        // process.
        assertTrue(sessions >= 1);
        PrefsStore.putInt("level", 7);
        PrefsStore.putLong("time", 5L);
        PrefsStore.putString("name", "hero");
        PrefsStore.putBoolean("sound", true);
        PrefsStore.putFloat("volume", 0.5f);
        assertEquals(7, PrefsStore.getInt("level", 0));
        assertEquals(5L, PrefsStore.getLong("time", 0L));
        assertEquals("hero", PrefsStore.getString("name", ""));
        assertTrue(PrefsStore.getBoolean("sound", false));
        assertEquals(0.5f, PrefsStore.getFloat("volume", 0f), 0f);
        // Reading a key as the wrong type gives the default: "name" holds a string, so getInt
        // returns 3.
        assertEquals(3, PrefsStore.getInt("name", 3));
        PrefsStore.remove("level");
        assertFalse(PrefsStore.contains("level"));
        // A second init counts as a new session.
        PrefsStore.init(RuntimeEnvironment.getApplication());
        assertEquals(sessions + 1, SessionCounter.getInstance().getCount());
    }

    @Test
    public void longMessagesAreLoggedInChunksUnderThePrefixedTag() {
        ShadowLog.clear();
        StringBuilder message = new StringBuilder();
        for (int i = 0; i < 7000; i++) message.append('x');
        Logger2.debug("Ads", message.toString());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(PrimaryStrings.decode(new byte[]{}, 54) + "Ads");
        assertEquals(2, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        // The 7000 characters come out as a 3000-character piece followed by a 4000-character one,
        // so the shorter piece comes first.
        assertEquals(3000, logs.get(0).msg.length());
        assertEquals(4000, logs.get(1).msg.length());
    }

    @Test
    public void messagesGoToTheNewestListenerFirst() {
        List<String> order = new ArrayList<>();
        MainDispatcher dispatcher = MainDispatcher.getInstance();
        dispatcher.listeners.add(msg -> order.add("old " + msg.what));
        dispatcher.listeners.add(msg -> order.add("new " + msg.what));
        // The message is queued, so it is idling the main looper that delivers it.
        dispatcher.sendMessage(Message.obtain(dispatcher, 4));
        ShadowLooper.idleMainLooper();
        // The dispatcher is a shared singleton, so its listeners are cleared to keep them out of
        // other tests.
        dispatcher.listeners.clear();
        assertEquals(List.of("new 4", "old 4"), order);
    }
}
