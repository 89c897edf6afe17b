/*
 * A Dialog whose content is a DialogLayoutView, built in the constructor by buildWindow. The
 * message and button methods all write into that view, so contentView must be set before they are
 * used. Both buttons stay hidden until findButton or findAltButton labels one and makes it
 * visible.
 */
package com.vivo.sdkplugin.click;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * A prompt of the platform plugin: title, message, a button and an alternative button.
 */
public class BaseDialog extends Dialog {
    public final Context context;
    public DialogLayoutView contentView;
    public boolean handled;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        buildWindow();
    }

    public void buildWindow() {
        DialogLayoutView view = new DialogLayoutView(context, DialogLayoutView.LayoutStyle.DEFAULT);
        setContentView(view, view.layoutParams());
        contentView = view;
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    public void setMessage(String message) {
        contentView.messageView.setText(message);
    }

    public View getMessageView() {
        return contentView.messageView;
    }

    /**
     * Sets the label, makes the button visible and returns it. A second call relabels the same
     * button.
     */
    public View findButton(String label) {
        return labelled(contentView.button, label);
    }

    public View findAltButton(String label) {
        return labelled(contentView.altButton, label);
    }

    private static View labelled(Button button, String label) {
        button.setText(label);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    public Context getHostContext() {
        return context;
    }

    public Context getHostActivity() {
        return context;
    }

    /**
     * Calls dismiss only while the dialog is showing, so calling this on a closed dialog does
     * nothing.
     */
    public void closeDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
