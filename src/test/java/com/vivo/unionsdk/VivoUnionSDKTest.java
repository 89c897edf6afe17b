/*
 * Exercises the public VivoUnionSDK entry points against a freshly reset SDK and a test client:
 * login, pay, recharge, sign pay, real-name calls, exit, activity tracking and the privacy gate on
 * init. Callbacks record what they receive in lists or arrays, and each test drains the main
 * looper before asserting, because the answers arrive through posted work. The expected values pin
 * down how the SDK behaves with no real client: payments come back -1, real-name calls fail, and
 * exit confirms without asking.
 */
package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.pay2.VivoUnionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VivoUnionSDKTest {
    private Activity activity;
    /**
     * Each account callback appends one line here, so a test can check both which callbacks ran
     * and their order by comparing the list's text.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        UnionSdkTestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoUnionSDK.initSdk(activity, "app-1", false, new VivoConfigInfo());
        UnionSdkTestSupport.idle();
    }

    private VivoAccountCallback accountCallback() {
        return new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String first, String second, String third) {
                events.add("login " + first + " " + second + " " + third);
            }

            @Override
            public void onVivoAccountLogout(int code) {
                events.add("logout " + code);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        };
    }

    @Test
    public void loginReachesTheAccountCallbackWhenTheTestSignedIn() {
        CommandClient.getInstance().signIn("open-1", "token-1", "Ann");
        VivoUnionSDK.registerAccountCallback(activity, accountCallback());
        VivoUnionSDK.login(activity);
        UnionSdkTestSupport.idle();
        // the client's page hands over its account, then closes: the SDK's waiting flow ends cancelled
        assertEquals("[login open-1 token-1 Ann, cancel]", events.toString());
    }

    @Test
    public void loginIsCancelledWhenNobodySignedIn() {
        // Without a sign-in the client hands over no account, so only cancel is reported.
        VivoUnionSDK.registerAccountCallback(activity, accountCallback());
        VivoUnionSDK.login(activity);
        UnionSdkTestSupport.idle();
        assertEquals("[cancel]", events.toString());
    }

    @Test
    public void payIsAnsweredUnpaid() {
        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo("cp-1").setOrderAmount("600").build();
        // 99 is a sentinel: a change to it shows the callback actually ran.
        final int[] code = {99};
        final OrderResultInfo[] result = {null};
        VivoUnionSDK.pay(activity, info, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo orderResult) {
                code[0] = resultCode;
                result[0] = orderResult;
            }
        });
        UnionSdkTestSupport.idle();
        // -1 is the unpaid result, and the result info still carries the order's cp number.
        assertEquals(-1, code[0]);
        assertNotNull(result[0]);
        assertEquals("cp-1", result[0].getCpOrderNumber());
    }

    @Test
    public void rechargeAndSignPayAreAnsweredUnpaid() {
        // One sentinel per call; each lambda writes only its own slot.
        final int[] codes = {99, 99};
        VivoUnionSDK.recharge(activity, new VivoRechargeInfo(), (code, result) -> codes[0] = code);
        VivoUnionSDK.signPay(activity, new SignPayInfo("agreement-1"), (code, state) -> codes[1] = code);
        UnionSdkTestSupport.idle();
        assertEquals(-1, codes[0]);
        assertEquals(-1, codes[1]);
    }

    @Test
    public void realNameQueryAndFillFailWithoutTheClientsAnswer() {
        final List<String> answers = new ArrayList<>();
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                answers.add("real " + isRealName);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                answers.add("failed");
            }
        });
        UnionSdkTestSupport.idle();
        VivoUnionSDK.fillRealNameInfo(activity, status -> answers.add("status " + status));
        UnionSdkTestSupport.idle();
        // The query ends in onGetRealNameInfoFailed, and the fill reports status 3.
        assertEquals("[failed, status 3]", answers.toString());
    }

    @Test
    public void exitOnTheClientPlatformConfirmsAtOnce() {
        final List<String> answers = new ArrayList<>();
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                answers.add("confirm");
            }

            @Override
            public void onExitCancel() {
                answers.add("cancel");
            }
        });
        UnionSdkTestSupport.idle();
        // The callback confirms at once, without a dialog.
        assertEquals("[confirm]", answers.toString());
    }

    @Test
    public void trackedActivityBecomesTheCurrentOne() {
        // Only building and starting the activity is needed: the SDK tracks activity lifecycles
        // and takes the newest one as current.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(second, VivoUnionManager.getInstance().getCurrentActivity());
    }

    @Test
    public void initWaitsForThePrivacyConsent() throws Exception {
        // Discards the init done in setUp, so initSdk runs again with privacy consent off.
        UnionSdkTestSupport.reset();
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(false);
        VivoUnionSDK.initSdk(activity, "app-1", false, config);
        UnionSdkTestSupport.idle();
        VivoUnionManager manager = VivoUnionManager.getInstance();
        assertFalse(VivoUnionManager.getForumManager(manager).isReady());
        VivoUnionSDK.onPrivacyAgreed(activity);
        // onPrivacyAgreed makes the forum manager ready straight away, with no looper idle needed.
        assertTrue(VivoUnionManager.getForumManager(manager).isReady());
    }
}
