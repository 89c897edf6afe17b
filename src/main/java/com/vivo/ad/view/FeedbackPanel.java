/*
 * Builds a dialog that lists an ad's feedback choices and reports the one the user picks.
 * showWithType rebuilds the content on each call: a title chosen by type, a list of entries and a
 * close button. Tapping an entry that has children replaces the list in place with those children.
 * Tapping a leaf reports it through AdClickReporter, marks the ad as submitted and dismisses the
 * dialog. Every show and dismiss of the dialog, whatever its cause, reaches the StateListener if
 * one is set.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.game.vivo.R;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.PermissionEntry;
import com.vivo.mobilead.util.AdClickReporter;

import java.util.List;

/**
 * 广告反馈面板：0 不感兴趣，1 投诉广告。列出广告的反馈选项（带下一级的选项点开后列出下一级），
 * 选中一项后上报并关闭
 */
public class FeedbackPanel {

    /**
     * Told when the dialog appears and when it goes away, including after a selection or a tap on
     * close.
     */
    public interface StateListener {
        void dismiss();

        void onShow();
    }

    private final Context context;
    private final AdItem adItem;
    private final String sourceAppend;
    private final Dialog dialog;
    private StateListener stateListener;
    /**
     * Container that listEntries refills; it exists only after showWithType has run.
     */
    private LinearLayout entryList;

    public FeedbackPanel(Context context, AdItem adItem, String sourceAppend) {
        this.context = context;
        this.adItem = adItem;
        this.sourceAppend = sourceAppend;
        dialog = new Dialog(context);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (stateListener != null) {
                    stateListener.onShow();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (stateListener != null) {
                    stateListener.dismiss();
                }
            }
        });
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void showWithType(int type) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        // Type 1 gives the report title; any other value gives the dislike title.
        title.setText(type == 1 ? R.string.vivo_ad_feedback_report : R.string.vivo_ad_feedback_dislike);
        content.addView(title);
        entryList = new LinearLayout(context);
        entryList.setOrientation(LinearLayout.VERTICAL);
        content.addView(entryList);
        // 已提交过的广告不再列出选项
        if (adItem != null && !adItem.getStatus().isSubmitted()) {
            // A null adItem, or one already submitted, still shows the title and close button, but
            // with an empty list.
            listEntries(adItem.getEntries());
        }
        Button close = new Button(context);
        close.setText(R.string.vivo_ad_retain_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(close);
        dialog.setContentView(content);
        dialog.show();
    }

    private void listEntries(List<PermissionEntry> entries) {
        // Clearing first means that drilling into children shows only the new level, not both
        // levels stacked.
        entryList.removeAllViews();
        if (entries == null) {
            return;
        }
        for (final PermissionEntry entry : entries) {
            // Null entries are skipped rather than shown as blank rows.
            if (entry == null) {
                continue;
            }
            TextView item = new TextView(context);
            item.setText(entry.getTitle());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An entry whose child list is empty is treated as a leaf and selected.
                    if (entry.getChildren() != null && entry.getChildren().size() > 0) {
                        listEntries(entry.getChildren());
                    } else {
                        select(entry);
                    }
                }
            });
            entryList.addView(item);
        }
    }

    private void select(PermissionEntry entry) {
        // Marking the ad as submitted after reporting means the next showWithType for this ad
        // lists no entries.
        AdClickReporter.report(adItem, entry.getId(), sourceAppend);
        adItem.getStatus().setSubmitted(true);
        dialog.dismiss();
    }
}
