/*
 * Tests the exit dialog shown by UnionSdkImpl directly: the negative button dismisses the dialog
 * and reports cancel, and the positive button reports confirm. setUp resets the SDK singletons and
 * inits a new UnionSdkImpl with a live activity.
 */
package com.vivo.unionsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vivo.unionsdk.UnionSdkTestSupport;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionSdkImplTest {
    private final List<String> answers = new ArrayList<>();
    private Activity activity;
    private UnionSdkImpl sdk;

    @Before
    public void setUp() throws Exception {
        UnionSdkTestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built directly rather than reached through VivoUnionSDK, so the dialog is shown by this
        // object.
        sdk = new UnionSdkImpl();
        sdk.initSdk(activity, "app-1", false, new VivoConfigInfo());
    }

    private AlertDialog showExitDialog() {
        sdk.showExitDialog(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                answers.add("confirm");
            }

            @Override
            public void onExitCancel() {
                answers.add("cancel");
            }
        });
        // The dialog is taken from the last dialog Robolectric saw shown.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void exitDialogButtonsReachTheExitCallback() {
        AlertDialog dialog = showExitDialog();
        // The negative button reports cancel and dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        UnionSdkTestSupport.idle();
        assertFalse(dialog.isShowing());
        // A new dialog is needed for the second click; the answers list shows cancel first, then
        // confirm.
        showExitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UnionSdkTestSupport.idle();
        assertEquals("[cancel, confirm]", answers.toString());
    }
}
