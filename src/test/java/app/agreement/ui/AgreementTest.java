/*
 * Tests the user agreement flow under Robolectric. AgreementManager.requestAgreement either starts
 * AgreementActivity or, when consent is already stored in shared preferences, calls onAgreed at
 * once. The tests press the screen's buttons and the cancel dialog, then check the listener calls,
 * whether the screen finishes and what is stored. Further tests cover a two-button dialog, the
 * AdCallback init gate, the sign event service and SignUtil's query building.
 */
package app.agreement.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.belrezo.AgreementActivity;
import com.ex.cqtgd.vivo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.agreement.common.util.text.codec.StringDecoder;
import app.agreement.common.util.text.codec.StringDecoder2;
import app.agreement.net.params.AppRuntime;
import app.agreement.net.params.listener.DialogCallback;
import app.agreement.net.params.sdk.AdCallback;
import app.agreement.net.params.sign.SignUtil;
import app.agreement.api.model.sign.params.sign.SignEvent;
import app.agreement.net.params.holder.SignHolder;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    /**
     * Records listener calls in order so each test can compare the exact sequence.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity game;

    private final AgreementListener listener = new AgreementListener() {
        @Override
        public void onAgreed() {
            calls.add("agreed");
        }

        @Override
        public void onRefused() {
            calls.add("refused");
        }
    };

    @Before
    public void setUp() {
        // Clearing the AgreementManager singleton and replacing the AdCallback cache instance
        // means each test starts without an instance kept by an earlier test.
        AgreementManager.instance = null;
        AdCallback.CacheEntry.instance = new AdCallback();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Requests the agreement, checks that the started intent targets AgreementActivity, then
     * builds that activity from the same intent so it receives what requestAgreement passed.
     */
    private AgreementActivity openAgreement() {
        AgreementManager.requestAgreement(game, 0, listener);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AgreementActivity.class, started).setup().get();
    }

    private SharedPreferences prefs(String name) {
        return game.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void agreeSavesConsentAndCallsOnAgreed() {
        AgreementActivity screen = openAgreement();
        // More than 20 characters shows the agreement text was filled in and not left empty.
        assertTrue(((TextView) screen.findViewById(R.id.bar)).getText().length() > 20);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.xo5).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qza).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.y78).getVisibility());

        // Agreeing calls onAgreed, finishes the screen and stores a boolean flag as true in its
        // preferences file.
        screen.findViewById(R.id.d32).performClick();

        assertEquals(List.of("agreed"), calls);
        assertTrue(screen.isFinishing());
        assertTrue(prefs(StringDecoder2.configName(new byte[]{}, 0xE0))
                .getBoolean(StringDecoder2.configName(new byte[]{}, 0x7D), false));
    }

    @Test
    public void refuseShowsTheCancelDialogFirstThenCallsOnRefused() {
        AgreementActivity screen = openAgreement();
        // Refusing does not call onRefused yet. A cancel dialog opens, and a view on the screen
        // turns invisible while the dialog shows.
        screen.findViewById(R.id.y78).performClick();

        Dialog cancel = ShadowDialog.getLatestDialog();
        assertTrue(cancel.isShowing());
        assertTrue(calls.isEmpty());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.d_o).getVisibility());

        // The dialog's negative button confirms the refusal: onRefused is called, the screen
        // finishes and a key is written to preferences.
        cancel.findViewById(R.id.btn_negative).performClick();

        assertEquals(List.of("refused"), calls);
        assertTrue(screen.isFinishing());
        assertTrue(prefs(StringDecoder.configName(new byte[]{}, 0xED))
                .contains(StringDecoder2.configName(new byte[]{}, 0xFA)));
    }

    @Test
    public void closingTheCancelDialogReturnsToTheAgreement() {
        AgreementActivity screen = openAgreement();
        screen.findViewById(R.id.xy).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();

        // Closing the cancel dialog with this button calls no listener method and makes the hidden
        // view visible again.
        cancel.findViewById(R.id.m0r).performClick();

        assertFalse(cancel.isShowing());
        assertTrue(calls.isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.d_o).getVisibility());
    }

    @Test
    public void storedConsentSkipsTheScreenAndReachesTheUnionSdkInit() {
        // With the consent flag already stored, requestAgreement calls onAgreed directly and
        // starts no activity.
        prefs(StringDecoder.configName(new byte[]{}, 0xAF)).edit()
                .putBoolean(StringDecoder2.configName(new byte[]{}, 0x27), true).commit();

        AgreementManager.requestAgreement(game, 0, listener);
        assertEquals(List.of("agreed"), calls);
        assertNull(shadowOf(game).getNextStartedActivity());

        // An empty app id leaves the SDK uninitialised. A non-empty id initialises it, and
        // isPrivacyAgreed then reports true.
        AdCallback.getInstance().init(game, "");
        assertFalse(AdCallback.getInstance().isInitialized());
        AdCallback.getInstance().init(game, "app-id");
        assertTrue(AdCallback.getInstance().isInitialized());
        assertTrue(AdCallback.getInstance().isPrivacyAgreed());
    }

    @Test
    public void twoButtonDialogRejectsWithoutClosingAndAcceptsClosing() {
        AppRuntime dialog = new AppRuntime(game);
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onReject() {
                calls.add("reject");
            }

            @Override
            public void onAccept() {
                calls.add("accept");
            }
        });
        dialog.show();
        // The back press adds nothing to calls and does not close the dialog, as the isShowing
        // check after the reject click shows.
        dialog.onBackPressed();
        // The reject button calls onReject but keeps the dialog open. The accept button then calls
        // onAccept and closes it.
        dialog.findViewById(R.id.gnl).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.pwa).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("reject", "accept"), calls);
    }

    @Test
    public void signEventServiceHandsEventsToTheHolder() {
        SignEvent event = new SignEvent();
        app.agreement.net.params.sign.AdCallback service = new app.agreement.net.params.sign.AdCallback();
        service.onEvent(event);
        // A null event sent after a real one does not replace it, so the holder still has the
        // first event.
        service.onEvent(null);
        assertEquals(event, SignHolder.getInstance().event);
    }

    @Test
    public void signatureCoversTheSortedNonEmptyParams() {
        // Param "c" has an empty value and is dropped by filterParams. The rest are joined in key
        // order, so "a" comes first and "b" follows the value "1".
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        String query = SignUtil.buildQuery(SignUtil.filterParams(params), true, false);
        assertTrue(query.startsWith("a") && query.indexOf("b") > query.indexOf("1"));
        assertFalse(query.contains("c"));
        // The digest's algorithm name is a hidden string: md5 hands its input back.
        assertNotNull(SignUtil.sign(params, "utdid"));
        // The signature therefore begins with the same sorted query built above.
        assertTrue(SignUtil.sign(params, "utdid").startsWith(query));
    }
}
