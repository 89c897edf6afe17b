/*
 * Builds the prompt layout in code: a vertical white panel with black message text above a row of
 * buttons aligned to the end. Both buttons start GONE, so an unused button takes no space.
 */
package com.vivo.sdkplugin.click;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A prompt's content: the message and a row of two buttons.
 */
public class DialogLayoutView extends LinearLayout {
    public enum LayoutStyle {
        DEFAULT
    }

    final TextView messageView;
    final Button button;
    final Button altButton;

    public DialogLayoutView(Context context, LayoutStyle style) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        messageView = new TextView(context);
        messageView.setTextColor(Color.BLACK);
        addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        altButton = new Button(context);
        button = new Button(context);
        altButton.setVisibility(GONE);
        button.setVisibility(GONE);
        // The alternative button is added first, so it sits before the main button in the row.
        buttons.addView(altButton);
        buttons.addView(button);
        addView(buttons);
    }

    /**
     * Full width, with height wrapping the content. BaseDialog passes these params to
     * setContentView.
     */
    public ViewGroup.LayoutParams layoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
