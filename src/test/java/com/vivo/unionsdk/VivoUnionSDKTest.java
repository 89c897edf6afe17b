package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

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
                events.add("login " + second + " " + third);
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
        UnionSdkTestSupport.idle();
        assertEquals("[login open-1 Ann]", events.toString());
    }

    @Test
    public void loginIsCancelledWhenNobodySignedIn() {
        VivoUnionSDK.registerAccountCallback(activity, accountCallback());
        UnionSdkTestSupport.idle();
        assertEquals("[cancel]", events.toString());
    }

    @Test
    public void payIsAnsweredUnpaid() {
        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo("cp-1").setOrderAmount("600").build();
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
        assertEquals(-1, code[0]);
        assertNotNull(result[0]);
        assertEquals("cp-1", result[0].getCpOrderNumber());
    }
}
