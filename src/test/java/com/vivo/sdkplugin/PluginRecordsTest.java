/*
 * Tests the plugin-side records and hooks of the SDK: reading a record from a key map, the
 * play-time limit that kills the process, the host package's account record after login, phone
 * masking, order config parsing and missed-order delivery. Each test starts from setUp, which
 * resets the SDK singletons, builds a live activity, inits the SDK with it and drains the main
 * looper. Map and JSON keys come from hidden strings, so the tests rely on the same tokens the
 * code under test reads rather than on literal key names.
 */
package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;

import com.vivo.sdkplugin.core.ExtraParams;
import com.vivo.sdkplugin.core.PhoneMasker;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.sdkplugin.model.ConfigData;
import com.vivo.sdkplugin.parser.OrderDataParser;
import com.vivo.unionsdk.UnionSdkTestSupport;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.pay2.VivoUnionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stringcipher.runtime.internal.text.decoder.AdCallback;
import stringcipher.runtime.internal.text.decoder.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class PluginRecordsTest {
    /**
     * Rebuilt for each test in setUp; it is the context passed to every SDK call here.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Must run before initSdk: without it a sign-in, callback or limit left by an earlier test
        // would still sit in the singletons.
        UnionSdkTestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoUnionSDK.initSdk(activity, "app-1", false, new VivoConfigInfo());
        // Drains the work initSdk posted to the main thread, so every test begins with init
        // finished.
        UnionSdkTestSupport.idle();
    }

    /**
     * With only the first key, getTarget gives "id-9"; once the second key is added it gives
     * "com.example.plugin", so that key's value wins when both are present.
     */
    @Test
    public void recordIsReadFromItsMapAndAnEmptyMapGivesNone() {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder2.decode(new byte[]{}, 201), "id-9");
        assertEquals("id-9", ExtraParams.fromMap(map).getTarget());
        map.put(AdCallback.decode(new byte[]{}, 79), "com.example.plugin");
        assertEquals("com.example.plugin", ExtraParams.fromMap(map).getTarget());
        // An empty map yields null, not a record with empty fields.
        assertNull(ExtraParams.fromMap(new HashMap<>()));
        // each value lands in its own field
        map.put(AdCallback.decode(new byte[]{}, 171), "url");
        map.put(AdCallback.decode(new byte[]{}, 105), "md5");
        map.put(StringDecoder2.decode(new byte[]{}, 228), "size");
        map.put(StringDecoder2.decode(new byte[]{}, 80), "icon");
        map.put(StringDecoder2.decode(new byte[]{}, 14), "description");
        map.put(AdCallback.decode(new byte[]{}, 92), "tags");
        ExtraParams record = ExtraParams.fromMap(map);
        // author is never put in the map and stays null; the list order matches the fields named.
        assertEquals("[url, md5, size, icon, description, tags, null]", java.util.Arrays.asList(record.url, record.md5,
                record.size, record.iconUrl, record.description, record.tags, record.author).toString());
        // toMap writes the fields back out, so the tags value reappears among its values.
        assertTrue(record.toMap().containsValue("tags"));
    }

    // A new play-time limit (a login with another duration) replaces the earlier one.
    @Test
    public void aNewPlayTimeLimitReplacesTheEarlierOne() {
        // Clears kills recorded by earlier tests, so the later assertions see only this test's
        // outcome.
        ShadowProcess.clearKilledProcesses();
        PluginManager.getInstance().doAntiAddiction(activity, "5", false);
        PluginManager.getInstance().doAntiAddiction(activity, "60", true);
        // If the "5" limit were still in force it would have expired within these 10 seconds; no
        // kill shows the later "60" replaced it, and the kill after 70 seconds in total shows the
        // new limit still applies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loggedInAccountIsTheHostPackagesRecord() {
        // Gives the test client an account, which login then passes to the SDK.
        CommandClient.getInstance().signIn("open-1", "token-1", "Ann");
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String a, String b, String c) {
            }

            @Override
            public void onVivoAccountLogout(int code) {
            }

            @Override
            public void onVivoAccountLoginCancel() {
            }
        });
        VivoUnionSDK.login(activity);
        UnionSdkTestSupport.idle();
        // Records are keyed by the host's package name.
        String host = activity.getPackageName();
        // The record keeps the open id as its ext uid and the token from the sign-in.
        assertEquals("open-1", PluginManager.getInstance().getPluginByPackage(host).getExtUid());
        ExtraParams record = PluginManager.getInstance().getPlugin(host);
        assertEquals("token-1", record.getToken());
        record.setPackageName(host);
        // A record made by login carries no url, even after its package name is set.
        assertNull(record.getUrl());
    }

    @Test
    public void phoneAndMailAreMaskedForDisplay() {
        // Empty input comes back empty.
        assertEquals("", PhoneMasker.maskPhone(""));
        // For 11 digits the first 4 and the last 1 are kept, and the middle is replaced by a
        // hidden mask string.
        assertEquals("1381" + StringDecoder2.decode(new byte[]{}, 135) + "8", PhoneMasker.maskPhone("13812345678"));
        // A 3-character value keeps its first and last character around the mask.
        assertEquals("a" + AdCallback.decode(new byte[]{}, 221) + "c", PhoneMasker.maskPhone("abc"));
    }

    @Test
    public void orderConfigIsReadFromItsDataObject() throws Exception {
        // The parser reads a data object nested under its own key in the reply, so the three
        // values go into data, not into reply.
        JSONObject data = new JSONObject()
                .put(protection.strings.runtime.codec.impl.AdCallback.decode(new byte[]{}, 67), 2)
                .put(protection.strings.runtime.codec.impl.AdCallback.decode(new byte[]{}, 103), "coins")
                .put(protection.strings.runtime.codec.impl.StringDecoder2.decode(new byte[]{}, 44), 1);
        JSONObject reply = new JSONObject().put(protection.strings.runtime.codec.impl.StringDecoder2.decode(new byte[]{}, 150), data);
        ConfigData config = (ConfigData) new OrderDataParser().parseData(reply);
        assertEquals(2, config.getMode());
        assertEquals("coins", config.getTypeName());
        assertEquals(1, config.getState());
        // Level is absent from the data, so the config reports its default of -1.
        assertEquals(-1, config.getLevel());
    }

    @Test
    public void missedOrdersReachTheGamesHandler() throws Exception {
        List<OrderResultInfo> received = new ArrayList<>();
        // The handler receives the whole list of missed orders; addAll collects them.
        VivoUnionSDK.registerMissOrderEventHandler(activity, received::addAll);
        // Lets the registration posted to the main thread complete before an order is sent.
        UnionSdkTestSupport.idle();
        JSONObject order = new JSONObject()
                .put(protection.strings.runtime.codec.impl.AdCallback.decode(new byte[]{}, 17), "cp-1")
                .put(protection.strings.runtime.codec.impl.AdCallback.decode(new byte[]{}, 131), "trans-1")
                .put(protection.strings.runtime.codec.impl.StringDecoder2.decode(new byte[]{}, 28), "paid");
        // notifyMissOrder takes the orders as JSON array text; one object yields one
        // OrderResultInfo, and the status field is not asserted.
        VivoUnionManager.getInstance().notifyMissOrder(new JSONArray().put(order).toString());
        assertEquals(1, received.size());
        assertEquals("cp-1", received.get(0).getCpOrderNumber());
        assertEquals("trans-1", received.get(0).getTransNo());
    }
}
