/*
 * Robolectric tests of VivoUnionSDK.verify and the dialogs UiComponentFactory opens around it.
 * setUp resets the SDK, initialises it for app-1 and builds an activity; signIn gives
 * CommandClient an account and logs in, without which verify fails at once with 100. The callback
 * writes each verdict into verdicts, and tests open PayExitDialog or TipDialog with a params map
 * to see which failure code the waiting verification receives. UnionSdkTestSupport.idle runs
 * pending work between steps.
 */
package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.sdkplugin.click.BaseDialog;
import com.vivo.sdkplugin.click.PayExitDialog;
import com.vivo.unionsdk.UnionSdkTestSupport;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.ui.UiComponentFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import obfstring.decoder.runtime.text.impl.AdCallback;
import obfstring.decoder.runtime.text.impl.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class AuthenticityCheckTest {
    /**
     * Verdicts in arrival order, compared as a string.
     */
    private final List<String> verdicts = new ArrayList<>();
    private Activity activity;

    private final AuthenticCallback callback = new AuthenticCallback() {
        @Override
        public void verifyOk() {
            verdicts.add("ok");
        }

        @Override
        public void verifyFailed(int code) {
            verdicts.add("failed " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Resets SDK state before each test so nothing from an earlier test carries over.
        UnionSdkTestSupport.reset();
        VivoUnionSDK.initSdk(RuntimeEnvironment.getApplication(), "app-1", false, new VivoConfigInfo());
        UnionSdkTestSupport.idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void signIn() {
        // Sets the account values verify needs; login then runs with a callback that ignores every
        // event.
        CommandClient.getInstance().signIn("open-1", "token-1", "Ann");
        VivoUnionSDK.registerAccountCallback(activity, new com.vivo.unionsdk.open.VivoAccountCallback() {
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
    }

    private BaseDialog prompt(String type) {
        Map<String, String> params = new HashMap<>();
        // The prompt type goes in under the key AdCallback.decode returns; the newest dialog is
        // returned as a BaseDialog.
        params.put(AdCallback.decode(new byte[0], 87), type);
        new UiComponentFactory().open(activity, "PayExitDialog", params);
        return (BaseDialog) ShadowDialog.getLatestDialog();
    }

    private static Button button(BaseDialog dialog, int index) {
        // Buttons sit in order in the second child of the dialog's content view, so index 0 is the
        // first button and 1 the second.
        LinearLayout buttons = (LinearLayout) dialog.contentView.getChildAt(1);
        return (Button) buttons.getChildAt(index);
    }

    @Test
    public void verificationWithoutTheAccountsValuesFailsWith100() {
        VivoUnionSDK.verify(activity, "app-1", callback);
        assertEquals("[failed 100]", verdicts.toString());
    }

    @Test
    public void thePlatformRefusesTheVerification() {
        signIn();
        VivoUnionSDK.verify(activity, "app-1", callback);
        // Advances the main looper by the command client's delay so the refused answer arrives.
        ShadowLooper.idleMainLooper(CommandClient.VERIFY_DELAY_MS, TimeUnit.MILLISECONDS);
        assertEquals("[failed " + CommandClient.VERIFY_REFUSED + "]", verdicts.toString());
        // the platform asks for the purchase-to-unlock prompt; the unpaid order leaves it locked
        BaseDialog prompt = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PayExitDialog.CancelConfirmDialog && prompt.isShowing());
        // The prompt's second button; the unpaid order stays locked, so a second verdict, -1,
        // follows the refusal.
        button(prompt, 1).performClick();
        UnionSdkTestSupport.idle();
        assertEquals("[failed " + CommandClient.VERIFY_REFUSED + ", failed -1]", verdicts.toString());
    }

    @Test
    public void thePlatformClosingThePromptFailsWith102() {
        signIn();
        VivoUnionSDK.verify(activity, "app-1", callback);
        Map<String, String> params = new HashMap<>();
        params.put(AdCallback.decode(new byte[0], 85), AdCallback.decode(new byte[0], 17));
        // This key and value close the prompt: no dialog is shown and the waiting verification
        // fails with 102.
        new UiComponentFactory().open(activity, "PayExitDialog", params);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("[failed 102]", verdicts.toString());
    }

    @Test
    public void retryPromptCancelFailsTheWaitingVerificationWith101() {
        signIn();
        VivoUnionSDK.verify(activity, "app-1", callback);
        BaseDialog dialog = prompt(StringDecoder2.decode(new byte[0], 125));
        // The first button cancels the retry prompt; the dialog closes and the waiting
        // verification fails with 101.
        button(dialog, 0).performClick();
        UnionSdkTestSupport.idle();
        assertFalse(dialog.isShowing());
        assertEquals("[failed 101]", verdicts.toString());
    }

    @Test
    public void unknownPromptTypeFailsWith107() {
        signIn();
        VivoUnionSDK.verify(activity, "app-1", callback);
        // A type the dialog doesn't know fails the waiting verification with 107.
        prompt("other");
        assertEquals("[failed 107]", verdicts.toString());
    }

    @Test
    public void tipShowsTheMessageAndItsButtonClosesIt() {
        Map<String, String> params = new HashMap<>();
        // The message goes in under the key StringDecoder2.decode returns; a tip needs no sign-in
        // or verification.
        params.put(StringDecoder2.decode(new byte[0], 198), "Try later");
        new UiComponentFactory().open(activity, "TipDialog", params);
        BaseDialog tip = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("Try later", ((android.widget.TextView) tip.getMessageView()).getText().toString());
        button(tip, 1).performClick();
        assertFalse(tip.isShowing());
    }
}
