/*
 * UI component that shows a single message dialog taken from its parameters. showDialog reads the
 * message and opens a TipDialogContent, which lays itself out in a transparent window around a
 * DialogLayoutView and falls back to a built-in text when the message is empty. That dialog
 * ignores the back key, leaving its one button with TipButtonClickListener as the way out.
 * canDismiss always allows the component to be closed.
 */
package com.vivo.sdkplugin.click;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.utils.LogUtils;

import java.util.Map;

import obfstring.decoder.runtime.text.impl.AdCallback;
import obfstring.decoder.runtime.text.impl.StringDecoder2;

public class TipDialog extends com.vivo.unionsdk.ui.BaseUiComponent {
    public TipDialog(Activity owner, Map params) {
        super(owner, params);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        LogUtils.log(StringDecoder2.decode(new byte[0], 103), StringDecoder2.decode(new byte[0], 81));
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean canDismiss() {
        LogUtils.log(StringDecoder2.decode(new byte[0], 197), AdCallback.decode(new byte[0], 219));
        return true;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        String message = (String) params.get(StringDecoder2.decode(new byte[0], 198));
        // A fresh content dialog is built on every call and no reference to it is kept.
        new TipDialogContent(activity, message).show();
    }

    public static class TipDialogContent extends BaseDialog {
        /**
         * Message text, replaced with the default in setupViews when null or empty.
         */
        public String message;

        public TipDialogContent(Context context, String message) {
            super(context);
            this.message = message;
            setupViews();
        }

        // The back key is ignored; the tip is closed through its button.
        @Override
        public void onBackPressed() {
        }

        public void setupViews() {
            setTitle(AdCallback.decode(new byte[0], 86));
            if (TextUtils.isEmpty(this.message)) {
                this.message = StringDecoder2.decode(new byte[0], 6);
            }
            setMessage(this.message);
            View v = getMessageView();
            if (v instanceof TextView) {
                // Adds 16dp of left padding converted to pixels for the screen density, e.g. 32 px
                // at density 2.0; skipped if the message view is not a TextView.
                v.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            findButton(AdCallback.decode(new byte[0], 86)).setOnClickListener(new TipButtonClickListener(this));
        }

        @Override
        public void buildWindow() {
            // A colour value of 0 is fully transparent, so only the content view's own background
            // shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            DialogLayoutView contentView = new DialogLayoutView(context, DialogLayoutView.LayoutStyle.DEFAULT);
            setContentView(contentView, contentView.layoutParams());
            this.contentView = contentView;
        }
    }
}
