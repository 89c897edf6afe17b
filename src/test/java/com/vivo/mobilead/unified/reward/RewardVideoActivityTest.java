/*
 * Robolectric tests that drive RewardVideoActivity end to end: each builds an AdItem from JSON, a
 * template of virtual-view components and a listener, starts the activity, then advances the main
 * looper's clock to play a shadow 10 s video. The listener records callbacks in calls, a
 * LocalServer collects report requests whose event names reports() and request() pull out, and
 * startedPages() drains the intents the application started. The tests check when the reward
 * arrives, how taps, the end card, the feedback panel and dialogs behave, and which events are
 * reported.
 */
package com.vivo.mobilead.unified.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.AdViewHolder;
import com.vivo.mobilead.testutil.AdSdk;
import com.vivo.mobilead.testutil.LocalServer;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.interaction.lottie.InteractionLottieView;
import com.vivo.mobilead.unified.base.interaction.lottie.LightView;
import com.vivo.mobilead.unified.base.interaction.lottie.LottieAdView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obfuscation.text.text.decode.decode.AdCallback;
import obfuscation.text.text.decode.decode.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {
    /**
     * Registered with ShadowMediaPlayer in setUp; tests that need a stalling or broken stream
     * register variants by appending a suffix to this path.
     */
    private static final String VIDEO = "/data/local/tmp/reward.mp4";
    /**
     * Listener callbacks in arrival order; tests compare its string form, so order matters.
     */
    private final List<String> calls = new ArrayList<>();
    private LocalServer server;
    private VafContext vafContext;
    /**
     * Set by template() so tests can tap the download button, check the end card and press its
     * button once the activity is up.
     */
    private NativeText clickButton;
    private LightView lightView;
    private NativeText endButton;

    private final UnifiedVivoRewardVideoAdListener listener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
        }

        @Override
        public void onAdFailed(VivoAdError error) {
        }

        @Override
        public void onAdClick() {
            calls.add("click");
        }

        @Override
        public void onAdShow() {
            calls.add("show");
        }

        @Override
        public void onAdClose() {
            calls.add("close");
        }

        @Override
        public void onRewardVerify() {
            calls.add("reward");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Report requests from the SDK then reach the local server, where nextRequest reads them
        // back.
        System.setProperty("vivo.ad.report.url", server.url("/report"));
        // a 10 s video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @After
    public void tearDown() {
        // Cleared so no later test inherits the URL of a server that is closed below.
        System.clearProperty("vivo.ad.report.url");
        server.close();
    }

    /**
     * Stores the name under its hash code, like every attribute in this class, and returns the
     * view with its own type so it can go straight into addView.
     */
    private static <T extends ViewBase> T named(T view, String name) {
        view.setAttribute("name".hashCode(), name);
        return view;
    }

    // The template the ad server sends with a reward video: its components carry the names the view looks
    // up, hidden strings whose tokens stand here.
    private AdViewHolder template() {
        // A new VafContext per call; emit() later builds its components from this same context.
        vafContext = new VafContext(RuntimeEnvironment.getApplication());
        Layout root = named(new Layout(vafContext, new ViewCache()), StringDecoder2.decode(new byte[]{}, 46));
        root.addView(named(new InteractionLottieView(vafContext, new ViewCache()), AdCallback.decode(new byte[]{}, 211)));
        root.addView(named(new NativeText(vafContext, new ViewCache()), AdCallback.decode(new byte[]{}, 169)));
        root.addView(named(new NativeLine(vafContext, new ViewCache()), StringDecoder2.decode(new byte[]{}, 135)));
        root.addView(named(new NativeText(vafContext, new ViewCache()), AdCallback.decode(new byte[]{}, 25)));
        // The one component with a plain name; a tap on its native view runs the action set on the
        // next line.
        clickButton = named(new NativeText(vafContext, new ViewCache()), "download");
        clickButton.setAttribute("action".hashCode(), AdCallback.decode(new byte[]{}, 224));
        root.addView(clickButton);
        // the title area with the image that opens the ad's option list
        Layout titleArea = named(new Layout(vafContext, new ViewCache()), AdCallback.decode(new byte[]{}, 80));
        titleArea.addView(named(new NativeImage(vafContext, new ViewCache()), StringDecoder2.decode(new byte[]{}, 230)));
        root.addView(titleArea);
        // the interaction animation, with the zip it plays
        LottieAdView lottie = named(new LottieAdView(vafContext, new ViewCache()), AdCallback.decode(new byte[]{}, 95));
        lottie.setAttribute(encoded.strings.support.decode.impl.StringDecoder2.decode(new byte[]{}, 9).hashCode(), "http://127.0.0.1:9/anim.zip");
        root.addView(lottie);
        // the end card's parts
        lightView = named(new LightView(vafContext, new ViewCache()), protect.strings.encoded.codec.impl.AdCallback.decode(new byte[]{}, 165));
        root.addView(lightView);
        endButton = named(new NativeText(vafContext, new ViewCache()), protect.strings.encoded.codec.impl.AdCallback.decode(new byte[]{}, 119));
        // Clickable set to 1 so touches on the end card button's native view are handled.
        endButton.setAttribute("clickable".hashCode(), 1);
        root.addView(endButton);
        // The root goes into a Container, handed to the activity inside the AdViewHolder.
        return new AdViewHolder(new Container(RuntimeEnvironment.getApplication(), root), vafContext);
    }

    /**
     * Shorthand: the video defaults to VIDEO and, through the next overload, the extra appInfo
     * fields to none.
     */
    private ActivityController<RewardVideoActivity> open(String config) throws Exception {
        return open(config, VIDEO);
    }

    private ActivityController<RewardVideoActivity> open(String config, String video) throws Exception {
        return open(config, video, "");
    }

    /**
     * config is spliced in as the adConfig value and appExtra goes in front of appName, so a
     * non-empty appExtra must end with a comma; the ad has one feedback entry, e1, and a landing
     * link.
     */
    private ActivityController<RewardVideoActivity> open(String config, String video, String appExtra) throws Exception {
        AdItem ad = new AdItem(new JSONObject("{\"adId\":\"rv-1\",\"title\":\"Tower Rush\",\"video\":{\"videoId\":\"v1\",\"videoUrl\":\"" + video + "\"},"
                + "\"adConfig\":" + config + ",\"material\":{\"linkUrl\":\"http://127.0.0.1:9/landing\"},"
                + "\"entries\":[{\"id\":\"e1\",\"title\":\"Not interested\"}],"
                + "\"appInfo\":{" + appExtra + "\"appName\":\"Tower Rush\",\"packageName\":\"com.example.tower\",\"rating\":4.6}}"));
        // Robolectric builds the activity below with a plain intent, so the ad, template, listener
        // and source "game" reach it through start, which must run first.
        RewardVideoActivity.start(RuntimeEnvironment.getApplication(), ad, template(), listener, "game");
        return Robolectric.buildActivity(RewardVideoActivity.class).setup();
    }

    private static String event(String request) {
        // Keeps only the letters after event=, so a request such as
        // "/report?event=click&download=0" becomes "click"; a request without event= comes back
        // whole.
        return request.replaceAll(".*event=([a-zA-Z]+).*", "$1");
    }

    private List<String> reports() throws InterruptedException {
        List<String> events = new ArrayList<>();
        for (String request : requests()) {
            events.add(event(request));
        }
        return events;
    }

    private List<String> requests() throws InterruptedException {
        List<String> requests = new ArrayList<>();
        String request;
        // Stops at the first call that returns null, draining what the server has received so far.
        while ((request = server.nextRequest(1)) != null) {
            requests.add(request);
        }
        return requests;
    }

    // the pages started since the last call
    private static List<String> startedPages() {
        List<String> pages = new ArrayList<>();
        Intent intent;
        // Each started activity is taken once, so a second call returns only pages started since
        // the first.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            pages.add(intent.getDataString());
        }
        return pages;
    }

    /**
     * Returns the first request whose event equals the given name, or null when none does.
     */
    private String request(List<String> requests, String event) {
        for (String request : requests) {
            if (event.equals(event(request))) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void theRewardAdPlaysTheVideoToTheEndGrantsTheRewardAndCloses() throws Exception {
        // Set for this test only and cleared in finally so other tests don't see it.
        System.setProperty("vivo.ad.reward.video", VIDEO);
        try {
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(game, new AdParams.Builder("reward-1").build(), listener);
            ad.loadAd();
            ad.showAd(game);
            // showAd starts the activity from the game activity; that intent is replayed to build
            // the activity under test.
            Intent page = shadowOf(game).getNextStartedActivity();
            ActivityController<RewardVideoActivity> controller = Robolectric.buildActivity(RewardVideoActivity.class, page).setup();

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals("[show]", calls.toString());
            // the exposure is reported from a 100 ms timer once the video has a position
            List<String> events = new ArrayList<>();
            // Reads one request at a time until exposure arrives, keeping earlier events for the
            // final check.
            while (!events.contains("exposure")) {
                events.add(event(server.nextRequest()));
            }
            // 30 s of reward by default: the 10 s video earns it at its end
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals("[show, reward]", calls.toString());
            // the end card's close button, in the template's last component
            android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
            // Descends from the content view through two single-child levels to the template root,
            // whose last child holds the button.
            root = (android.view.ViewGroup) ((android.view.ViewGroup) root.getChildAt(0)).getChildAt(0);
            ((android.view.ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0).performClick();
            assertEquals("[show, reward, close]", calls.toString());
            assertTrue(controller.get().isFinishing());
            events.addAll(reports());
            // containsAll ignores order and extra events; the message prints the collected events
            // if it fails.
            assertTrue(events.toString(), events.containsAll(Arrays.asList("videoLoaded", "videoStart", "exposure", "videoComplete", "close")));
        } finally {
            System.clearProperty("vivo.ad.reward.video");
        }
    }

    @Test
    public void theRewardComesAtItsSeconds() throws Exception {
        // With rewardSeconds 5 the reward is still absent at 4 s of looper time and present by 6
        // s.
        open("{\"rewardSeconds\":5}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("[show]", calls.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[show, reward]", calls.toString());
    }

    @Test
    public void aStalledVideoEndsWithoutReward() throws Exception {
        ShadowMediaPlayer.MediaInfo stalling = new ShadowMediaPlayer.MediaInfo(10000, 0);
        // The underrun starts 1.5 s in and lasts 5 s, so playback holds still until 6.5 s.
        stalling.scheduleBufferUnderrunAtOffset(1500, 5000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO + ".stalling"), stalling);
        // With checkInterval 2 the activity notices the stall within the 5 s run and closes with
        // no reward.
        ActivityController<RewardVideoActivity> controller = open("{\"checkInterval\":2}", VIDEO + ".stalling");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[show, close]", calls.toString());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aTapOnTheTemplateOpensTheAdAndReportsTheClick() throws Exception {
        open("{\"rewardSeconds\":5}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drains pages started during setup so the check below sees only what the tap starts.
        startedPages();
        clickButton.getNativeView().performClick();
        assertEquals("show", calls.get(0));
        assertTrue(calls.contains("click"));
        // one page: the landing, once
        assertEquals("[http://127.0.0.1:9/landing]", startedPages().toString());
        // the track field carries the ad's deeplink, which this ad has none of (not the animation's zip)
        String click = request(requests(), "click");
        // The click report needs download=0 and a track field, and the track value may be neither
        // the lottie zip URL nor the text null.
        assertTrue(click, click.contains("&download=0&") && click.contains("&track=") && !click.contains("anim.zip") && !click.contains("track=null"));
    }

    @Test
    public void aDownloadTapOnAnAppNotInstalledStartsItsDownloadAndReportsItsId() throws Exception {
        AdSdk.start();
        // appExtra adds a download URL and appUrl to appInfo, ending with the comma open() needs.
        open("{\"rewardSeconds\":5}", VIDEO, "\"downloadUrl\":\"http://127.0.0.1:9/tower.apk\",\"appUrl\":\"Tower Rush\",");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // autoDL is set after the activity is up, so the tap reads it at click time.
        clickButton.setAttribute("autoDL".hashCode(), 1);
        startedPages();
        clickButton.getNativeView().performClick();
        // Runs the posted work so the toast exists before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // the SDK's download task started and told the user
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Tower Rush"));
        // its id: -1, as the download module stops at its hidden column names; so the landing follows, once
        assertTrue(request(requests(), "click").contains("&download=-1&"));
        assertEquals("[http://127.0.0.1:9/landing]", startedPages().toString());
    }

    /**
     * Builds a throwaway button with the given action and puts it in the same Container as
     * clickButton, its native view's grandparent, so the tap reaches the activity as a template
     * action.
     */
    private void emit(String action) {
        NativeText view = named(new NativeText(vafContext, new ViewCache()), "button");
        view.setAttribute("action".hashCode(), action);
        view.setContainer((Container) clickButton.getNativeView().getParent().getParent());
        view.getNativeView().performClick();
    }

    @Test
    public void theEndCardFollowsTheVideoAndItsButtonCloses() throws Exception {
        // switch bit 1: the ad has an end card
        ActivityController<RewardVideoActivity> controller = open("{\"rewardSeconds\":5,\"switches\":2}");
        // 12 s covers the 10 s video and the move to the end card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals("[show, reward]", calls.toString());
        assertEquals(android.view.View.VISIBLE, lightView.getNativeView().getVisibility());
        // The end card's native view is a WebView that loaded the landing URL.
        assertEquals("http://127.0.0.1:9/landing", shadowOf((android.webkit.WebView) lightView.getNativeView()).getLastLoadedUrl());

        android.view.View button = endButton.getNativeView();
        // The button is pressed with a down and an up touch at the same point, (5, 5), not with
        // performClick.
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("[show, reward, close]", calls.toString());
        assertTrue(controller.get().isFinishing());
        assertTrue(reports().contains("endClose"));
    }

    @Test
    public void theFeedbackActionOpensThePanelAndPausesTheVideo() throws Exception {
        open("{\"rewardSeconds\":5}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The action string from AdCallback.decode that the test name ties to the feedback panel.
        emit(obfuscation.text.text.decode.decode.AdCallback.decode(new byte[]{}, 233));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // paused: no reward while the panel is open
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[show]", calls.toString());
        assertTrue(reports().contains("feedback"));
    }

    @Test
    public void theFeedbackPanelListsTheAdsEntriesAndReportsThePickedOne() throws Exception {
        open("{\"rewardSeconds\":5}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        emit(obfuscation.text.text.decode.decode.AdCallback.decode(new byte[]{}, 148));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        // Panel layout: the content view's first child is a LinearLayout whose second child holds
        // one TextView per entry of the ad's entries array.
        LinearLayout entries = (LinearLayout) ((LinearLayout) ((android.view.ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        TextView entry = (TextView) entries.getChildAt(0);
        assertEquals("Not interested", entry.getText().toString());
        entry.performClick();
        assertFalse(panel.isShowing());
        String report = request(requests(), "entry");
        // The report carries the picked entry's id and the source passed to start.
        assertTrue(report, report.contains("&entry=e1&source=game"));
    }

    @Test
    public void theOptionActionOpensTheAdsOptionListAndPausesTheVideo() throws Exception {
        open("{\"rewardSeconds\":5}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        emit(StringDecoder2.decode(new byte[]{}, 215));
        shadowOf(Looper.getMainLooper()).idle();
        // This action opens a PermissionDialog, not the feedback panel.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.vivo.ad.dialog.PermissionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[show]", calls.toString());
    }

    @Test
    public void closingAnInterruptedVideoAsksToKeepWatching() throws Exception {
        // the stream breaks after 1.5 s
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(10000, 0);
        // The error fires 1.5 s in with what 1 and extra -1004, MediaPlayer's MEDIA_ERROR_UNKNOWN
        // and MEDIA_ERROR_IO.
        broken.scheduleErrorAtOffset(1500, 1, -1004);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO + ".broken"), broken);
        ActivityController<RewardVideoActivity> controller = open("{\"rewardSeconds\":30}", VIDEO + ".broken");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With rewardSeconds 30 the reward isn't earned yet when this close action comes, so the
        // keep-watching dialog appears.
        emit(StringDecoder2.decode(new byte[]{}, 128));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        LinearLayout items = (LinearLayout) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) items.getChildAt(1)).performClick();
        assertEquals("[show, close]", calls.toString());
        assertTrue(controller.get().isFinishing());
    }
}
