/*
 * UI component that shows one of two exit prompts during payment and turns the user's choice into
 * AuthManager failure codes or a retried payment. showDialog reads a type parameter, builds either
 * CancelRetryDialog or CancelConfirmDialog, keeps it in currentDialog and attaches a
 * DialogCancelListener. An unrecognised type ends the component with code 107. setupViews closes
 * whichever prompt is held, so a rebuild does not leave the old prompt open. Both nested dialogs
 * build their views in their constructors, wire their two buttons to listener classes and report a
 * failure code when the back key is pressed.
 */
package com.vivo.sdkplugin.click;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.pay2.AuthManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.ui.BaseUiComponent;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.Map;

import obfstring.decoder.runtime.text.impl.AdCallback;
import obfstring.decoder.runtime.text.impl.StringDecoder2;

public class PayExitDialog extends BaseUiComponent {
    /**
     * Prompt currently shown; null until showDialog builds one.
     */
    private BaseDialog currentDialog;

    public PayExitDialog(Activity owner, Map params) {
        super(owner, params);
    }

    /**
     * Reports a named event whose only extra value is the trigger id; the nested dialogs and the
     * button listeners share it.
     */
    public static void reportEvent(Context context, String label, String triggerId) {
        ReportHelper.reportEvent(context, label, new String[]{triggerId});
    }

    @Override
    public void setupViews() {
        super.setupViews();
        LogUtils.log(AdCallback.decode(new byte[0], 78), StringDecoder2.decode(new byte[0], 122));
        BaseDialog baseDialog = this.currentDialog;
        if (baseDialog != null) {
            baseDialog.closeDialog();
        }
        // When this parameter holds this value, the component exits at once and reports code 102
        // instead of waiting for a choice.
        if (TextUtils.equals((CharSequence) params.get(AdCallback.decode(new byte[0], 85)), AdCallback.decode(new byte[0], 17))) {
            onExit();
            AuthManager.getInstance().onAuthFailed(102);
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean canDismiss() {
        // Only logs; the decision stays with BaseUiComponent.
        LogUtils.log(AdCallback.decode(new byte[0], 61), StringDecoder2.decode(new byte[0], 131));
        return super.canDismiss();
    }

    @Override
    public void showDialog() {
        super.showDialog();
        String type = (String) params.get(AdCallback.decode(new byte[0], 87));
        LogUtils.log(AdCallback.decode(new byte[0], 200), AdCallback.decode(new byte[0], 47) + type);
        // String.valueOf turns a missing type into the text "null", so the comparisons below do
        // not throw.
        String typeText = String.valueOf(type);
        // Pick the dialog for the requested type; an unknown type exits at once.
        if (typeText.equals(StringDecoder2.decode(new byte[0], 125))) {
            ReportHelper.reportEvent(activity, StringDecoder2.decode(new byte[0], 42), new String[0]);
            this.currentDialog = new CancelRetryDialog(activity);
        } else if (typeText.equals(StringDecoder2.decode(new byte[0], 225))) {
            ReportHelper.reportEvent(activity, StringDecoder2.decode(new byte[0], 21), new String[0]);
            this.currentDialog = new CancelConfirmDialog(activity);
        } else {
            onExit();
            AuthManager.getInstance().onAuthFailed(107);
        }
        // Skipped when no prompt was built and none was held before.
        Dialog dialog = this.currentDialog;
        if (dialog != null) {
            // Cancelling the prompt, by the negative button or otherwise, runs
            // DialogCancelListener with this component.
            dialog.setOnCancelListener(new DialogCancelListener(this));
            this.currentDialog.show();
        }
    }

    /**
     * Retry prompt whose buttons go to ConfirmClickListener and CancelClickListener; the back key
     * reports code 101.
     */
    public static class CancelRetryDialog extends BaseDialog {
        public CancelRetryDialog(Context context) {
            super(context);
            setupViews();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            PayExitDialog.reportEvent(getContext(), StringDecoder2.decode(new byte[0], 61), AdCallback.decode(new byte[0], 83));
            AuthManager.getInstance().onAuthFailed(101);
        }

        public void setupViews() {
            setTitle(AdCallback.decode(new byte[0], 251));
            setMessage(AdCallback.decode(new byte[0], 15));
            findButton(StringDecoder2.decode(new byte[0], 23)).setOnClickListener(new ConfirmClickListener(this));
            findAltButton(AdCallback.decode(new byte[0], 50)).setOnClickListener(new CancelClickListener(this));
            LogUtils.log(AdCallback.decode(new byte[0], 100), AdCallback.decode(new byte[0], 71));
        }
    }

    /**
     * Confirm prompt in which the positive button retries payment through PayConfirmClickListener
     * and the negative one gives up through PayCancelClickListener.
     */
    public static class CancelConfirmDialog extends BaseDialog {
        public CancelConfirmDialog(Context context) {
            super(context);
            setupViews();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            PayExitDialog.reportEvent(getContext(), AdCallback.decode(new byte[0], 175), StringDecoder2.decode(new byte[0], 100));
            // Same code as the negative button, so both ways of leaving report alike.
            AuthManager.getInstance().onAuthFailed(106);
        }

        public void setupViews() {
            setTitle(StringDecoder2.decode(new byte[0], 95));
            setMessage(StringDecoder2.decode(new byte[0], 199));
            findButton(AdCallback.decode(new byte[0], 25)).setOnClickListener(new PayConfirmClickListener(this));
            findAltButton(AdCallback.decode(new byte[0], 228)).setOnClickListener(new PayCancelClickListener(this));
            LogUtils.log(AdCallback.decode(new byte[0], 31), AdCallback.decode(new byte[0], 33));
        }
    }
}
