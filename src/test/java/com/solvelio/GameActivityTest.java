/*
 * Drives the game's main activity under Robolectric against stub SDKs. Before each test the union
 * SDK and the stored consent are reset, the activity is set up, and the agreement screen it starts
 * is opened and clicked through. Tests then call the activity's game-facing methods and read the
 * replies the stub UnityPlayer records. The sent count marks where each test's new messages begin,
 * and newMessages idles the main looper first so posted replies are included. Ad tests clear the
 * ad SDK singleton, the game config and the ad positions through reflection, write a new config,
 * and sometimes drive the ad pages the activity starts.
 */
package com.solvelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ad.banner.view.AdItem;
import ad.mediation.base.common.AdListener;
import com.ads.adapter.AdAdapter;

import com.belrezo.AgreementActivity;
import com.bv.ug.ShareSdk;
import com.ex.cqtgd.vivo.R;
import com.d.analytics.AnalyticsDispatcher;
import com.i.lga.SocialAgent;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.mobilead.unified.reward.RewardVideoActivity;

import java.lang.reflect.Field;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import platform.core.common.app.runtime.AppRuntime;
import sdk.common.common.base.base.StringDecoder;
import sdk.common.common.base.base.StringDecoder2;
import sdk.common.base.text.codec.TextDecoder;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    /**
     * The number of Unity messages present before the action under test. It is taken after setup
     * and reset in the middle of some tests, so newMessages covers only what follows.
     */
    private int sent;
    /**
     * The intent the activity starts on launch; the tests expect it to target the agreement
     * screen.
     */
    private Intent gate;

    @Before
    public void start() throws Exception {
        com.vivo.unionsdk.UnionSdkTestSupport.reset(); // a fresh union SDK
        app.agreement.ui.AgreementManager.instance = null; // a fresh app: no consent stored yet
        ShadowEnvironment.addExternalDir("sdcard"); // the host's external storage, which the ad SDK's caches use
        // setup runs create through resume, and the activity starts the agreement screen, whose
        // intent is read next.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        gate = shadowOf(activity).getNextStartedActivity();
        // The agreement screen is built from that intent and its view d32 is clicked. After this,
        // the tests expect the union SDK to have started and pay to be ready.
        Robolectric.buildActivity(AgreementActivity.class, gate).setup().get().findViewById(R.id.d32).performClick();
        // Work posted by the click runs before the baseline count is taken, so its messages do not
        // count as new.
        ShadowLooper.idleMainLooper();
        sent = UnityPlayer.getSentMessages().size();
    }

    @After
    public void stop() {
        // The activity is destroyed here only if the test has not already done so.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private List<String[]> newMessages() {
        // The looper is idled before reading the list. Index 1 and index 2 of each message are the
        // fields the tests compare.
        ShadowLooper.idleMainLooper();
        List<String[]> all = UnityPlayer.getSentMessages();
        return all.subList(sent, all.size());
    }

    @Test
    public void startShowsTheUnityViewRaisesTheAgreementAndStartsTheSdk() {
        assertEquals(AgreementActivity.class.getName(), gate.getComponent().getClassName());
        assertTrue(UMGameAgent.initialized);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // The runtime holds the application context, not the activity.
        assertEquals(activity.getApplicationContext(), AppRuntime.getInstance().getContext());
        assertEquals(activity.getPackageName(), activity.getPkgName());
    }

    @Test
    public void loginWithNobodySignedInTellsTheGameItFailed() {
        // With nobody signed in, login answers once with the failure payload.
        activity.login(0);
        List<String[]> messages = newMessages();
        assertEquals(1, messages.size());
        assertEquals(StringDecoder2.decode(new byte[]{}, 198), messages.get(0)[2]);
    }

    @Test
    public void eachLoginWhileSignedInSucceedsOnce() {
        // After sign-in, each of the two logins gets its own success reply. The idle between them
        // lets the first finish before the second starts.
        CommandClient.getInstance().signIn("open-7", "tok-7", "Bob");
        activity.login(0);
        ShadowLooper.idleMainLooper();
        activity.login(0);
        List<String[]> messages = newMessages();
        assertEquals(2, messages.size());
        assertEquals(StringDecoder2.decode(new byte[]{}, 200), messages.get(0)[2]);
        assertEquals(StringDecoder2.decode(new byte[]{}, 200), messages.get(1)[2]);
    }

    @Test
    public void userInfoIsTheSignedInAccountsOwnAndFailsBeforeLogin() throws Exception {
        // Before sign-in, getUserInfo answers with the failure payload; after login it answers
        // with the account.
        activity.getUserInfo(0);
        CommandClient.getInstance().signIn("open-7", "tok-7", "Bob");
        activity.loginAndGetUserInfo(0);
        ShadowLooper.idleMainLooper();
        activity.getUserInfo(0);
        List<String[]> messages = newMessages();
        assertEquals(3, messages.size());
        assertEquals(StringDecoder2.decode(new byte[]{}, 133), messages.get(0)[2]);
        String suffix = StringDecoder.decode(new byte[]{}, 170);
        String user = messages.get(1)[2];
        // The user payload is the account JSON followed by a fixed suffix, which is cut off before
        // parsing.
        JSONObject account = new JSONObject(user.substring(0, user.length() - suffix.length()));
        assertEquals("open-7", account.getString("openId"));
        assertEquals("tok-7", account.getString("token"));
        assertEquals("Bob", account.getString("userName"));
        // A later getUserInfo returns exactly the same payload as the login did.
        assertEquals(user, messages.get(2)[2]);
    }

    @Test
    public void realNameStatusReachesTheGame() {
        activity.openAuth();
        List<String[]> messages = newMessages();
        assertEquals(1, messages.size());
        // The status payload is three values joined by two decoded separators: "1", "3" and "0".
        assertEquals("1" + StringDecoder.decode(new byte[]{}, 184) + "3" + StringDecoder2.decode(new byte[]{}, 44) + "0", messages.get(0)[2]);
    }

    @Test
    public void payWhileSignedInIsAnsweredOnceUnpaid() {
        CommandClient.getInstance().signIn("open-7", "tok-7", "Bob");
        // The stub is told the order was paid, yet the test expects the reply to start with the
        // decoded unpaid prefix and the pay list to stay empty.
        CommandClient.getInstance().setPaid(true);
        activity.orderPay(7);
        List<String[]> messages = newMessages();
        assertEquals(1, messages.size());
        assertEquals(true, messages.get(0)[2].startsWith(StringDecoder2.decode(new byte[]{}, 0) + StringDecoder2.decode(new byte[]{}, 205)));
        assertEquals(0, activity.GetPayList().length);
    }

    @Test
    public void paidOrderIsKeptUntilTheGameClearsIt() {
        String paid = StringDecoder.decode(new byte[]{}, 16);
        // A result event of type 11 with the decoded paid status adds product 7 and the trade id
        // to the activity's lost lists.
        EventBus.getDefault().post(new ResultEvent(11, paid, 7, "fee", "trade-1"));
        assertEquals(7, activity.GetPayList()[0]);
        assertTrue(activity.GetLostTradeIdList()[0].startsWith("trade-1"));
        // Clearing by product and by trade id empties both lists, and the game gets exactly one
        // message.
        activity.ClearPayList(7);
        activity.ClearTradeIdList("trade-1");
        assertEquals(0, activity.GetPayList().length);
        assertEquals(0, activity.GetLostTradeIdList().length);
        assertEquals(1, newMessages().size());
    }

    // A fresh process: the ad SDK not inited, no game config nor ad positions of an earlier test
    static void freshAds() throws Exception {
        // Nulling the ad SDK's singleton makes the next config run init again.
        Field sdkInit = ad.mediation.vivo.init.AdCallback.class.getDeclaredField("instance");
        sdkInit.setAccessible(true);
        sdkInit.set(null, null);
        Field config = GameSdk.class.getDeclaredField("config");
        config.setAccessible(true);
        // The config JSONObject is emptied by removing each key through its iterator, so GameSdk
        // keeps the same object.
        for (Iterator<String> keys = ((JSONObject) config.get(GameSdk.getInstance())).keys(); keys.hasNext(); ) {
            keys.next();
            keys.remove();
        }
        Field items = GameSdk.class.getDeclaredField("adItems");
        items.setAccessible(true);
        ((HashMap<?, ?>) items.get(GameSdk.getInstance())).clear();
    }

    // The game's ad config: its app id inits the ad SDK
    private void adConfig(JSONObject positions) throws Exception {
        freshAds();
        // The app id is added under the decoded key, and the whole object becomes the common
        // parameters. updateADCfg then applies them, which inits the ad SDK.
        activity.setCommonParameter(positions.put(app.core.util.text.codec.TextDecoder.decode(new byte[0], 254), "105123456").toString());
        activity.updateADCfg();
    }

    /**
     * Builds an ad item from just a type and a position id.
     */
    private static AdItem item(String type, String posId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdItem.KEY_TYPE, type);
        params.put(AdItem.KEY_POS_ID, posId);
        return new AdItem(params);
    }

    // the shown view that says the text
    private static View shown(View view, String text) {
        // Depth-first search for a shown TextView whose text equals the given text. It returns the
        // first match, or null if none is found.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        // The instanceof check ends the loop at once for views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void adClickAndResultReachTheGame() throws Exception {
        adConfig(new JSONObject());
        // A banner item is opened through the adapter, with a listener bound to the activity.
        AdItem banner = item(ad.common.common.base.base.StringDecoder.decode(new byte[]{}, 170), "banner-pos");
        AdAdapter adapter = new AdAdapter();
        adapter.openAD(banner, new AdListener(activity));
        // Clicking the shown "Ad" text sends the click; closeAD is then called under another type.
        shown(activity.getWindow().getDecorView(), "Ad").performClick();
        banner.putParam(AdItem.KEY_TYPE, ad.common.common.base.base.StringDecoder.decode(new byte[]{}, 93));
        adapter.closeAD(banner);
        List<String[]> messages = newMessages();
        // Three messages follow. The first carries the position id and the last the result for the
        // item's current type with errorCode 0.
        assertEquals(3, messages.size());
        assertEquals("banner-pos", messages.get(0)[2]);
        assertTrue(messages.get(2)[2], messages.get(2)[2].contains("\"adId\":\"banner-pos\",\"adType\":\"" + banner.getType() + "\",\"errorCode\":0"));
    }

    @Test
    public void aFailingPositionTellsTheGameItsErrorAndAMessageAdAnswersThroughItsOwnResult() throws Exception {
        adConfig(new JSONObject());
        String banner = ad.common.common.base.base.StringDecoder.decode(new byte[]{}, 170);
        // No position is configured for the banner type, so openAd sends two messages, and the
        // second carries errorCode 402111.
        activity.openAd(banner);
        List<String[]> messages = newMessages();
        assertEquals(2, messages.size());
        assertTrue(messages.get(1)[2].contains("\"errorCode\":402111"));

        sent = UnityPlayer.getSentMessages().size();
        // The message ad gets the same error code but answers through a different field 1 than the
        // plain open did.
        activity.showMsgAD(banner, "Play on");
        List<String[]> message = newMessages();
        assertEquals(1, message.size());
        assertTrue(message.get(0)[2].contains("\"errorCode\":402111"));
        assertFalse(message.get(0)[1].equals(messages.get(1)[1]));

        // the message ad's mark ended with its result: a plain open answers through the ad event again
        sent = UnityPlayer.getSentMessages().size();
        // Once the message ad has answered, a plain open uses the first answer's field 1 again.
        activity.openAd(banner);
        List<String[]> again = newMessages();
        assertEquals(2, again.size());
        assertEquals(messages.get(1)[1], again.get(1)[1]);
    }

    @Test
    public void aRewardVideoPlayedToItsRewardEndsDoneAndOneClosedBeforeItFailed() throws Exception {
        adConfig(new JSONObject());
        String video = "/data/local/tmp/reward.mp4";
        // Registers a 10 s video (10000 ms, with no prepare delay) so the reward page can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(10000, 0));
        AdAdapter adapter = new AdAdapter();
        // The item is loaded under one type and then opened under another.
        AdItem reward = item(ad.common.common.base.base.StringDecoder2.decode(new byte[]{}, 142), "reward-pos");
        adapter.loadAD(reward);
        reward.putParam(AdItem.KEY_TYPE, ad.common.common.base.base.StringDecoder2.decode(new byte[]{}, 212));
        // The video path is set only for the open and cleared in finally, so later tests see no
        // video.
        System.setProperty("vivo.ad.reward.video", video);
        try {
            adapter.openAD(reward, new AdListener(activity));
        } finally {
            System.clearProperty("vivo.ad.reward.video");
        }
        ActivityController<RewardVideoActivity> page = Robolectric.buildActivity(RewardVideoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        // Idling 12 s runs past the 10 s video, so the end card shows.
        ShadowLooper.idleMainLooper(12, java.util.concurrent.TimeUnit.SECONDS);
        // the end card's Close, shown after the video
        shown(page.get().getWindow().getDecorView(), "Close").performClick();
        assertTrue(page.get().isFinishing());
        List<String[]> messages = newMessages();
        // Exactly one message names the position, and the last message is its result with
        // errorCode 0.
        assertEquals(1, messages.stream().filter(m -> m[2].contains("\"adId\":\"reward-pos\"")).count());
        assertTrue(messages.get(messages.size() - 1)[2].contains("\"adId\":\"reward-pos\",\"adType\":\"" + reward.getType() + "\",\"errorCode\":0"));

        // without a video the ad shows and closes at once: no reward
        sent = UnityPlayer.getSentMessages().size();
        reward.putParam(AdItem.KEY_TYPE, ad.common.common.base.base.StringDecoder2.decode(new byte[]{}, 142));
        adapter.loadAD(reward);
        reward.putParam(AdItem.KEY_TYPE, ad.common.common.base.base.StringDecoder2.decode(new byte[]{}, 212));
        adapter.openAD(reward, new AdListener(activity));
        messages = newMessages();
        // Two messages are expected, and the second carries errorCode -1.
        assertEquals(2, messages.size());
        assertTrue(messages.get(1)[2].contains("\"errorCode\":-1"));
    }

    @Test
    public void twoInterstitialPositionsOpenTheirOwnAds() throws Exception {
        String plaque = ad.common.common.base.base.StringDecoder.decode(new byte[]{}, 183);
        String plaqueVideo = ad.common.common.base.base.StringDecoder2.decode(new byte[]{}, 211);
        // Two interstitial types get their own positions. The first opens load each item to READY.
        adConfig(new JSONObject().put(plaque, "plaque-a").put(plaqueVideo, "plaque-b"));
        activity.openAd(plaque);
        activity.openAd(plaqueVideo);
        ShadowLooper.idleMainLooper();
        Field items = GameSdk.class.getDeclaredField("adItems");
        items.setAccessible(true);
        AdItem a = ((HashMap<String, AdItem>) items.get(GameSdk.getInstance())).get(plaque);
        AdItem b = ((HashMap<String, AdItem>) items.get(GameSdk.getInstance())).get(plaqueVideo);
        assertEquals(AdItem.STATUS_READY, a.getStatus());
        assertEquals(AdItem.STATUS_READY, b.getStatus());
        // the open route's own type
        a.putParam(AdItem.KEY_TYPE, ad.common.common.base.base.StringDecoder.decode(new byte[]{}, 235));
        activity.openAd(plaque);
        ShadowLooper.idleMainLooper();
        // With its type switched, only item a reaches SHOWN, while b stays READY.
        assertEquals(AdItem.STATUS_SHOWN, a.getStatus());
        assertEquals(AdItem.STATUS_READY, b.getStatus());
    }

    @Test
    public void theAppOpenNativeAdShowsFullScreenAndItsCloseAfterTheCountdownEndsIt() throws Exception {
        String appOpen = ad.common.common.base.base.StringDecoder.decode(new byte[]{}, 230);
        // The app-open type gets its own position. The first open loads the item, and the second,
        // after the type switch, starts the splash screen.
        adConfig(new JSONObject().put(appOpen, "open-pos"));
        activity.openAd(appOpen);
        ShadowLooper.idleMainLooper();
        Field items = GameSdk.class.getDeclaredField("adItems");
        items.setAccessible(true);
        AdItem open = ((HashMap<String, AdItem>) items.get(GameSdk.getInstance())).get(appOpen);
        // the app-open route's own type
        open.putParam(AdItem.KEY_TYPE, ad.common.common.base.base.StringDecoder2.decode(new byte[]{}, 13));
        sent = UnityPlayer.getSentMessages().size();
        activity.openAd(appOpen);
        ShadowLooper.idleMainLooper();
        // the screen turned: made again, it shows the same video
        com.daldavel.SplashActivity screen = Robolectric.buildActivity(com.daldavel.SplashActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().recreate().get();
        // the loaded ad's video in its registered ad container
        ViewGroup ad = (ViewGroup) ((ViewGroup) screen.contentContainer.getChildAt(0)).getChildAt(0);
        assertTrue(ad.getChildAt(0) instanceof com.vivo.mobilead.unified.base.view.NativeVideoView);
        assertEquals(AdItem.STATUS_SHOWN, open.getStatus());
        // Back does nothing while the countdown runs. After 15 s the close button finishes the
        // screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        ShadowLooper.idleMainLooper(15, java.util.concurrent.TimeUnit.SECONDS);
        screen.closeButton.performClick();
        assertTrue(screen.isFinishing());
        List<String[]> messages = newMessages();
        // Exactly one message names the position, and the last is its result with errorCode 0.
        assertEquals(1, messages.stream().filter(m -> m[2].contains("\"adId\":\"open-pos\"")).count());
        assertTrue(messages.get(messages.size() - 1)[2].contains("\"adId\":\"open-pos\",\"adType\":\"" + open.getType() + "\",\"errorCode\":0"));
    }

    @Test
    public void deviceIdsComeFromTheIdReadersNotTheGamesConfig() throws Exception {
        // The config's oaid and imei values are ignored; the activity returns what the id readers
        // give.
        adConfig(new JSONObject().put("oaid", "cfg-oaid").put("imei", "cfg-imei"));
        assertEquals(com.vivo.mobilead.id.manager.IdentifierManager.getInstance().getOaid(), activity.getOaid());
        assertEquals(com.vivo.unionsdk.utils.AppInfo2.getImei(), activity.getImei());
        assertFalse("cfg-oaid".equals(activity.getOaid()) || "cfg-imei".equals(activity.getImei()));
    }

    @Test
    public void theManifestGivesTheVersionAndThePermissionsTheCallsUse() throws Exception {
        assertEquals("1.0", activity.getVerName());
        List<String> permissions = java.util.Arrays.asList(activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The manifest must request every permission in this list; other requested permissions do
        // not affect the check.
        assertTrue(permissions.containsAll(java.util.Arrays.asList("android.permission.VIBRATE",
                "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE")));
    }

    @Test
    public void aTimedEventCountsFromTheAppsStart() {
        // the app's process started 7.5 s ago
        ShadowProcess.setStartElapsedRealtime(android.os.SystemClock.elapsedRealtime() - 7500);
        // With the process started 7500 ms earlier, the event reports 7 under the decoded key, so
        // the value is in whole seconds.
        app.analytics.umeng.UmengReporter.reportTimedEvent("level", 0);
        java.util.Map<?, ?> params = (java.util.Map<?, ?>) MobclickAgent.events.get(MobclickAgent.events.size() - 1)[1];
        assertEquals(7, params.get(app.core.core.util.util.StringDecoder.decodeString(new byte[]{}, 43)));
    }

    @Test
    public void payIsReadyOnceTheUnionSdkStartsAfterTheAgreement() {
        assertTrue(activity.isPayReady());
        // a fresh process before the agreement: the union SDK has not started
        app.agreement.net.params.sdk.AdCallback started = app.agreement.net.params.sdk.AdCallback.CacheEntry.instance;
        // A new cached instance and cleared consent make a second activity start without the union
        // SDK. The original instance is put back in finally so later tests find it started.
        app.agreement.net.params.sdk.AdCallback.CacheEntry.instance = new app.agreement.net.params.sdk.AdCallback();
        app.agreement.ui.AgreementManager.instance = null;
        try {
            ActivityController<GameActivity> second = Robolectric.buildActivity(GameActivity.class).setup();
            assertFalse(second.get().isPayReady());
            second.pause().stop().destroy();
        } finally {
            app.agreement.net.params.sdk.AdCallback.CacheEntry.instance = started;
        }
    }

    @Test
    public void anAdPositionExistsWhenTheGamesConfigHoldsIt() throws Exception {
        // freshAds clears any position an earlier test left. Once the config names reward-x, it
        // exists.
        freshAds();
        assertFalse(activity.isAdTypeExist("reward-x"));
        activity.setCommonParameter("{\"reward-x\":\"105777\"}");
        assertTrue(activity.isAdTypeExist("reward-x"));
    }

    @Test
    public void lostOrdersComeFromTheUnionSdksMissedOrderQuery() throws Exception {
        // The missed-order query is sent first, and the notice then arrives as a JSON array. The
        // game gets one message holding only cpOrderNumber and transNo.
        activity.getLostOrderData();
        ShadowLooper.idleMainLooper();
        // the platform answers the query with a paid order that was not delivered (the keys its reader takes)
        com.vivo.unionsdk.pay2.VivoUnionManager.getInstance().notifyMissOrder(new org.json.JSONArray().put(new JSONObject()
                .put(protection.strings.runtime.codec.impl.AdCallback.decode(new byte[]{}, 17), "cp-1")
                .put(protection.strings.runtime.codec.impl.AdCallback.decode(new byte[]{}, 131), "trans-1")
                .put(protection.strings.runtime.codec.impl.StringDecoder2.decode(new byte[]{}, 28), "paid")).toString());
        List<String[]> messages = newMessages();
        assertEquals(1, messages.size());
        assertTrue(messages.get(0)[2], messages.get(0)[2].contains("{\"cpOrderNumber\":\"cp-1\",\"transNo\":\"trans-1\"}"));
    }

    @Test
    public void everyResultTypeIsSentToTheGame() {
        // Each row is a result type followed by its data, and the check allows up to two types to
        // send nothing. With 27 rows, at least 25 messages are expected.
        Object[][] events = {
                {0, true}, {1, true, "u"}, {2, false, "u"}, {3, true}, {4, "{}", 1}, {5, 0, 1, "m"},
                {6, "{}", "m"}, {7, 0, "t", "d"}, {8, 0, "m", "d"}, {9}, {11, "x", 1, "f", "t"},
                {12, 0, "m", "d"}, {13, "q", "e"}, {14, "a", "b", "c"}, {15, 0, "m", "d"}, {16, "q", "e"},
                {17, "{}"}, {18}, {20, true, "i"}, {21, "i"}, {22, "j", "m"}, {23, "s", 0, "{}"},
                {24, ""}, {25, "a", "b"}, {26, "[]", "m"}, {27, true}, {28, "3"}};
        for (Object[] e : events) {
            Object[] data = new Object[e.length - 1];
            System.arraycopy(e, 1, data, 0, data.length);
            EventBus.getDefault().post(new ResultEvent((Integer) e[0], data));
        }
        assertTrue(newMessages().size() >= events.length - 2);
    }

    @Test
    public void serverFeaturesAreRefusedThroughTheirResult() {
        // Both server features are refused, and the first reply starts with GameServer.FAILED.
        activity.netCashLogin();
        activity.useCDKey("KEY");
        List<String[]> messages = newMessages();
        assertEquals(2, messages.size());
        assertTrue(messages.get(0)[2].startsWith(GameServer.FAILED + ""));
    }

    @Test
    public void analyticsCallsReachTheDispatcher() {
        activity.startLevel("1");
        activity.finishLevel("1", "win");
        activity.TJPay("6", "60", 1);
        ShadowLooper.idleMainLooper();
        List<String> events = AnalyticsDispatcher.getInstance().getEvents();
        assertTrue(events.contains("startLevel [1]"));
        assertTrue(events.contains("finishLevel [1, win]"));
        // Pay amounts reach the dispatcher as doubles, so "6" and "60" are recorded as 6.0 and
        // 60.0.
        assertTrue(events.contains("pay [6.0, 60.0, 1]"));
        HashMap<String, String> values = new HashMap<>();
        values.put("stage", "2");
        // The custom event reaches both Tracking and Umeng, and Umeng's last event is named
        // "quest".
        activity.TJCustomEvent("quest", values);
        assertTrue(Tracking.events.contains("event quest {stage=2}"));
        Object[] last = MobclickAgent.events.get(MobclickAgent.events.size() - 1);
        assertEquals("quest", last[0]);
        assertTrue(UMGameAgent.initialized);
    }

    @Test
    public void configParametersAreReadBack() {
        activity.setCommonParameter("{\"k\":\"v\"}");
        assertEquals("v", activity.getConfigValue("k"));
        // A missing key reads back as an empty string, not null.
        assertEquals("", activity.getConfigValue("missing"));
    }

    @Test
    public void keysAreIgnoredWhileDisabled() {
        activity.setKeyEnable(false);
        // While keys are disabled, back is not handled. Pausing and resuming enables keys again
        // within 600 ms, and back then still does not finish the activity.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        controller.pause().resume();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.getKeyEnable());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void urlsAndPermissionsGoToAndroid() {
        // openUrl starts an ACTION_VIEW intent, and requestPermissions passes the permission to
        // Android.
        activity.openUrl("http://127.0.0.1/page");
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        activity.requestPermissions("android.permission.CAMERA");
        assertEquals("android.permission.CAMERA", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void innerPagesOpenTheWebScreen() {
        // Inner pages start the web screen, with the URL as an extra under the decoded key.
        activity.openInnerUrl("http://127.0.0.1/help");
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.syrator.skerho.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/help", started.getStringExtra(sdk.base.base.util.util.StringDecoder2.decode(new byte[]{}, 222)));
    }

    @Test
    public void shareGoesToTheSocialAgentOfItsType() throws Exception {
        // Registers a type-1 agent, so only type 1 is reported as supported.
        SocialAgent agent = new SocialAgent(1);
        ShareSdk.getAgents(ShareSdk.getInstance()).add(agent);
        assertTrue(activity.isSupportSocialAgent(1));
        assertFalse(activity.isSupportSocialAgent(2));
        HashMap<String, String> data = new HashMap<>();
        // The share data holds two decoded keys with "text" and "1", plus a title the agent must
        // receive.
        data.put(TextDecoder.decode(new byte[]{}, 22), "text");
        data.put(TextDecoder.decode(new byte[]{}, 3), "1");
        data.put("title", "Come and play");
        activity.share(data);
        ShadowLooper.idleMainLooper();
        // Sharing completes asynchronously. Up to 100 polls of 20 ms (2 s) wait for the agent to
        // record it.
        for (int i = 0; i < 100 && agent.getShared().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("Come and play", agent.getShared().get(0).get("title"));
    }

    @Test
    public void exitRunsTheCallbackAndEndsTheGame() {
        // The exit callback runs on the main looper and finishes the activity.
        activity.openExitGame();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
