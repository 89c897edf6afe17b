/*
 * Drives a game screen through Robolectric from its first launch to a shown banner. Launching the
 * game starts the agreement screen, and agreeing binds the ad mediator to the game activity. The
 * ad channel's init stays unfinished until a parameter JSON that carries an app id is set and the
 * ad config is updated. Only after that does opening the banner position add an "Ad" label to the
 * window, so the order of consent, then config, then openAd is needed.
 */
package com.solvelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import ad.banner.view.AdMediator;
import com.belrezo.AgreementActivity;
import com.ex.cqtgd.vivo.R;
import ad.common.common.base.base.StringDecoder;
import app.core.util.text.codec.TextDecoder;

/** The game's ad calls: GameActivity → GameSdk → AdAdapter → the vivo channel. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkAdTest {

    /**
     * Counts TextViews whose text is exactly "Ad" in the tree under a view. A matching TextView
     * returns 1 without looking further, and any other non-group view adds 0, so a window holding
     * one banner label yields 1.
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
    public void gameOpensABannerOnceItsConfigHoldsTheAppId() throws Exception {
        GameActivityTest.freshAds();
        ShadowEnvironment.addExternalDir("sdcard");
        // Clearing the singleton makes the game find no stored consent, so it starts the agreement
        // screen that the next lines click through.
        app.agreement.ui.AgreementManager.instance = null; // a fresh app: no consent stored yet
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        // the ad channel starts once the privacy agreement is agreed
        Robolectric.buildActivity(AgreementActivity.class, Shadows.shadowOf(activity).getNextStartedActivity())
                .setup().get().findViewById(R.id.d32).performClick();
        assertEquals(activity, AdMediator.getInstance().getActivity());
        assertFalse(ad.mediation.vivo.init.AdCallback.getInstance().isInitSuccess());

        // The decoded key is used twice: as the config entry holding the position name and as the
        // argument to openAd.
        String banner = StringDecoder.decode(new byte[]{}, 170);
        activity.setCommonParameter(new JSONObject()
                .put(TextDecoder.decode(new byte[0], 254), "105123456")
                .put(banner, "banner-pos").toString());
        // updateADCfg reads the parameters set just above; the init flag is false before this call
        // and must be true after it.
        GameSdk.getInstance().updateADCfg();
        assertTrue(ad.mediation.vivo.init.AdCallback.getInstance().isInitSuccess());

        activity.openAd(banner);
        // Runs the tasks queued on the main looper, so a view added by posted work is in place
        // before the views are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, countAdViews(activity.getWindow().getDecorView()));
        controller.pause().stop().destroy();
    }
}
