/*
 * Tests two parts of the ad event code. AdCallback.sendEvent counts an event with the matching
 * name per placement in PrefsStore, and forwards events to listeners only once their name is in
 * the list given to setConfigNames. The parser's handleConfig turns a JSON array of groups into
 * config objects whose items are also indexed by key. A call whose second argument is lower than
 * the previous one leaves the stored configs unchanged.
 */
package app.ads.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.config.xml.util.PrefsStore;
import app.ads.events.model.parse.AppRuntime;
import app.common.lib.text.codec.Codec;
import app.common.lib.text.codec.TextCodec;
import app.shared.common.util.text.MessageCodec;
import app.shared.common.util.text.StringCodec;

@RunWith(RobolectricTestRunner.class)
public class AdEventsTest {

    @Test
    public void adEventIsCountedAndForwardedWhenItsNameIsListed() {
        PrefsStore.init(RuntimeEnvironment.getApplication());
        String adEvent = StringCodec.decode(new byte[]{}, 239);
        List<String> forwarded = new ArrayList<>();
        AdCallback.getInstance().addListener((name, props) -> forwarded.add(name + " " + props.get("id")));
        HashMap<String, String> props = new HashMap<>();
        // The placement value "pos1" becomes the suffix of the PrefsStore key the count is read
        // from.
        props.put(StringCodec.decode(new byte[]{}, 10), "pos1");
        props.put("id", "1");

        AdCallback.getInstance().sendEvent(adEvent, props);
        // The event with another name is not counted, so the counter is 1 after both calls. With
        // no config names set yet, the listener receives nothing.
        AdCallback.getInstance().sendEvent("other", props);
        assertEquals(1, PrefsStore.getInt(MessageCodec.decode(new byte[]{}, 63) + "pos1", 0));
        assertEquals(0, forwarded.size());

        ArrayList<String> names = new ArrayList<>();
        names.add(adEvent);
        // Once its name is listed, the same event reaches the listener, which records the name and
        // the "id" property, giving adEvent plus " 1".
        AdCallback.getInstance().setConfigNames(names);
        AdCallback.getInstance().sendEvent(adEvent, props);
        assertEquals(List.of(adEvent + " 1"), forwarded);
    }

    /**
     * Builds one config group holding a single item. The group gets the given number, a fixed
     * value 2 and a label. The item gets the code, kind 1 and the key "key-" plus the code, under
     * which the parser indexes it.
     */
    static JSONObject group(int number, String itemCode) throws Exception {
        JSONObject item = new JSONObject();
        item.put(TextCodec.decode(new byte[]{}, 99), itemCode);
        item.put(Codec.decode(new byte[]{}, 5), 1);
        item.put(Codec.decode(new byte[]{}, 9), "key-" + itemCode);
        JSONObject group = new JSONObject();
        group.put(Codec.decode(new byte[]{}, 125), number);
        group.put(Codec.decode(new byte[]{}, 242), 2);
        group.put(TextCodec.decode(new byte[]{}, 221), "label");
        group.put(TextCodec.decode(new byte[]{}, 124), new JSONArray().put(item));
        return group;
    }

    @Test
    public void serverConfigIsParsedAndLocksLaterUpdates() throws Exception {
        AppRuntime parser = new AppRuntime();
        parser.handleConfig(new JSONArray().put(group(3, "a")), 1);
        assertEquals(1, parser.configs.size());
        app.ads.events.model.ads.AdCallback config = parser.configs.get(0);
        assertEquals(3, config.number);
        assertEquals("a", config.items.get(0).code);
        assertEquals(1, config.items.get(0).kind);
        // The item is reachable under its key in singleAdMap and is the same object as the one in
        // the item list.
        assertEquals(config.items.get(0), config.items.get(0).singleAdMap.get("key-a"));
        assertTrue(parser.hasCachedConfig);

        // With argument 2 the configs are replaced by group 5. The next call with 1 is ignored, so
        // the first config's number stays 5 rather than 9.
        parser.handleConfig(new JSONArray().put(group(5, "b")), 2);
        parser.handleConfig(new JSONArray().put(group(9, "c")), 1);
        assertEquals(5, parser.configs.get(0).number);
    }
}
