package start;

import android.view.View;

import com.belrezo.AgreementActivity;
import com.ex.cqtgd.vivo.R;
import com.solvelio.GameActivity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's example: plays the Unity game's C# side, calling GameActivity's methods as the
 * game does, and prints what the game is told back through UnityPlayer.UnitySendMessage.
 * Run with: mvn -q test -Dtest=UnitySide
 */
@RunWith(RobolectricTestRunner.class)
public class UnitySide {

    @Test
    public void play() {
        app.agreement.ui.AgreementManager.instance = null; // a fresh app: no consent stored yet
        ShadowEnvironment.addExternalDir("sdcard"); // the host's external storage, which the ad SDK's caches use
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        // the player agrees to the privacy agreement the start raises
        Robolectric.buildActivity(AgreementActivity.class, Shadows.shadowOf(game).getNextStartedActivity())
                .setup().get().findViewById(R.id.d32).performClick();
        int before = UnityPlayer.getSentMessages().size();
        game.login(0);
        game.startLevel("1");
        game.setCommonParameter("{\"level_reward\":\"50\"}");
        System.out.println("getConfigValue(level_reward) = " + game.getConfigValue("level_reward"));
        System.out.println("getPkgName() = " + game.getPkgName() + ", getNetState() = " + game.getNetState());
        game.netCashLogin();
        // the ad config: the app id and a banner position (ad position names are hidden strings: the route's own)
        String banner = ad.common.common.base.base.StringDecoder.decode(new byte[]{}, 170);
        game.setCommonParameter("{\"" + app.core.util.text.codec.TextDecoder.decode(new byte[0], 254) + "\":\"105123456\",\""
                + banner + "\":\"banner-pos\"}");
        game.updateADCfg();
        game.openAd(banner);
        ShadowLooper.idleMainLooper();
        // the player taps the banner
        ArrayList<View> ads = new ArrayList<>();
        game.getWindow().getDecorView().findViewsWithText(ads, "Ad", View.FIND_VIEWS_WITH_TEXT);
        ads.get(0).performClick();
        // a position the config doesn't hold fails
        game.openAd(ad.common.common.base.base.StringDecoder2.decode(new byte[]{}, 212));
        ShadowLooper.idleMainLooper();
        for (String[] m : UnityPlayer.getSentMessages().subList(before, UnityPlayer.getSentMessages().size())) {
            System.out.println("UnitySendMessage(" + m[0] + ", " + m[1] + ", " + m[2] + ")");
        }
        controller.pause().stop().destroy();
    }
}
