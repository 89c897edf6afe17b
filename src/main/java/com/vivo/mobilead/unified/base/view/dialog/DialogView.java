/*
 * Base retain dialog: a Dialog whose content is a vertical LinearLayout. show clears the layout
 * and calls buildItems each time, so items reflect the ad set at that moment and never pile up
 * across shows. Each button records raw touch coordinates, then on click dismisses the dialog and
 * reports its type code, the touch point and ClickInfo.CLICK.
 */
package com.vivo.mobilead.unified.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.report.ClickInfo;
import com.vivo.mobilead.unified.base.view.dialog.item.ViewItem;
import com.vivo.mobilead.unified.base.view.dialog.listener.ItemClickListener;

/**
 * 挽留弹窗：子类决定有哪些项，点一项后关闭弹窗并回调
 */
public abstract class DialogView<T> {
    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout content;
    protected T ad;
    private ItemClickListener itemClickListener;
    /**
     * Shared by all buttons and holding the last touch on any of them; read when a click is
     * reported.
     */
    private int touchX;
    private int touchY;

    public DialogView(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        dialog.setContentView(content);
    }

    public void setAd(T ad) {
        this.ad = ad;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
    }

    public void show() {
        content.removeAllViews();
        buildItems();
        dialog.show();
    }

    protected abstract void buildItems();

    protected void addText(CharSequence text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        content.addView(textView);
    }

    protected void addItem(final int type, CharSequence text) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
                // Returning false lets the event continue, so the button's click still fires.
                return false;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item closes the dialog, whatever its type.
                dialog.dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(type, new ViewItem(touchX, touchY), ClickInfo.CLICK);
                }
            }
        });
        content.addView(button);
    }
}
