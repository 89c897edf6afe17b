package com.solvelio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.belrezo.AgreementActivity;
import com.ex.cqtgd.vivo.R;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.UnionSdkTestSupport;
import com.vivo.unionsdk.cmd.CommandClient;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import sdk.common.common.base.base.StringDecoder;
import sdk.common.common.base.base.StringDecoder2;

/** The game's login, user info, real-name and pay calls: GameActivity → GameSdk → the union SDK → the platform. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkAccountTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private int sent;

    @Before
    public void start() throws Exception {
        UnionSdkTestSupport.reset();
        app.agreement.ui.AgreementManager.instance = null;
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        Robolectric.buildActivity(AgreementActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().findViewById(R.id.d32).performClick();
        ShadowLooper.idleMainLooper();
        sent = UnityPlayer.getSentMessages().size();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    private List<String[]> newMessages() {
        ShadowLooper.idleMainLooper();
        List<String[]> all = UnityPlayer.getSentMessages();
        return all.subList(sent, all.size());
    }

    @Test
    public void eachLoginWhileSignedInSucceedsOnce() {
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
        JSONObject account = new JSONObject(user.substring(0, user.length() - suffix.length()));
        assertEquals("open-7", account.getString("openId"));
        assertEquals("tok-7", account.getString("token"));
        assertEquals("Bob", account.getString("userName"));
        assertEquals(user, messages.get(2)[2]);
    }

    @Test
    public void realNameStatusReachesTheGame() {
        activity.openAuth();
        List<String[]> messages = newMessages();
        assertEquals(1, messages.size());
        assertEquals("1" + StringDecoder.decode(new byte[]{}, 184) + "3" + StringDecoder2.decode(new byte[]{}, 44) + "0", messages.get(0)[2]);
    }

    @Test
    public void payWhileSignedInIsAnsweredOnceUnpaid() {
        CommandClient.getInstance().signIn("open-7", "tok-7", "Bob");
        CommandClient.getInstance().setPaid(true);
        activity.orderPay(7);
        List<String[]> messages = newMessages();
        assertEquals(1, messages.size());
        assertEquals(true, messages.get(0)[2].startsWith(StringDecoder2.decode(new byte[]{}, 0) + StringDecoder2.decode(new byte[]{}, 205)));
        assertEquals(0, activity.GetPayList().length);
    }
}
