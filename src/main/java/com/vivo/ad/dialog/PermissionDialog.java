/*
 * Shows a list of permission entries for an ad item and reports the user's choice. The Builder
 * gathers the item, report tag and listeners, creates the dialog and calls show. show does nothing
 * unless the context is a live Activity and the item has entries, and shows only a toast when the
 * item's status is already submitted. Tapping a leaf entry dismisses the dialog, notifies the
 * listener, reports the click and marks the item submitted. Tapping an entry with children inserts
 * a header above the list and switches the adapter to those children; the header's back button
 * restores the top-level entries.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.ViewIdGenerator;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.wrapper.DismissListenerWrapper;
import com.vivo.mobilead.wrapper.ShowListenerWrapper;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.PermissionEntry;

import java.util.ArrayList;

import encrypted.strings.runtime.decoder.impl.StringDecoder2;
import encrypted.strings.runtime.decoder.impl.AdCallback;

public class PermissionDialog extends Dialog {

    /**
     * Vertical root: holds the list alone, or the sub-list header at index 0 followed by the list;
     * updateList uses its child count to tell which.
     */
    private PermissionLayout container;
    private ListView listView;
    private PermissionAdapter adapter;
    private AdItem group;
    private PermissionSelectListener listener;
    private String reportTag;
    private Context context;

    /**
     * Built on the first drill-down and reused after that; titleView is created inside it, so
     * titleView stays null until then.
     */
    private View headerView;
    private TextView titleView;

    /**
     * All window and view setup happens here, while the item from setData is read only when show
     * is called.
     */
    public PermissionDialog(@NonNull Context context, int gravity, float marginY) {
        super(context);
        this.context = context;
        initWindow(gravity, marginY);
    }

    private void showToast() {
        if (!((Activity)context).isFinishing()) {
            Toast t = Toast.makeText(context, AdCallback.decode(new byte[]{}, 25), Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }
    }

    @Override
    public void show() {
        // Without a running Activity as owner, show returns silently and neither the show listener
        // nor the select listener is called.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        if (group == null || group.getEntries() == null || group.getEntries().size() == 0) {
            return;
        }

        // An item whose status is already submitted gets only the toast; the list is not shown
        // again.
        if (group.getStatus() != null && group.getStatus().isSubmitted()) {
            showToast();
            return;
        }

        // Resetting before super.show means a dialog shown again after a drill-down opens on the
        // top-level entries.
        updateList();
        super.show();
    }

    // Drops the sub-list header, if shown, and goes back to the top-level entries.
    private void updateList() {
        if (headerView != null) {
            // Two children mean the header is attached above the list.
            if (container.getChildCount() == 2) {
                container.removeView(headerView);
            }
        }
        adapter.setEntries(group.getEntries());
    }

    private void initWindow(int gravity, float marginY) {
        // These window features are set before setContentView below, because requestWindowFeature
        // throws once content has been added.
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // marginY is in dp and becomes the window's y offset from the edge set by gravity;
            // Builder.show passes CENTER and 0, leaving the dialog centred.
            params.y = DensityUtil.dp2px(context, marginY);
            window.setGravity(gravity);
            // A transparent window background lets the rounded white container show its corners.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }


        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.WHITE);
        float radius = DensityUtil.dp2px(context, 10);
        drawable.setCornerRadius(radius);

        container = new PermissionLayout(context, DensityUtil.dp2px(context, 249f));

        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(drawable);

        adapter = new PermissionAdapter(context);

        listView = new ListView(context);
        listView.setBackground(drawable);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PermissionEntry entry = adapter.getItem(position);
                // A null item is ignored. An entry with no children is a final choice, while one
                // with children opens its sub-list instead of being selected.
                if (entry != null) {
                    if (entry.getChildren() == null || entry.getChildren().size() == 0) {
                        selectEntry(PermissionDialog.this, entry);
                    } else {
                        showGroupEntries(PermissionDialog.this, entry.getTitle(), entry.getChildren());
                    }

                }
            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The content is 320 dp wide and as tall as its children.
        setContentView(container, new ViewGroup.LayoutParams(DensityUtil.dp2px(context, 320),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Must be called before show: with no item, or an item without entries, show returns without
     * displaying anything.
     */
    public void setData(AdItem group, String reportTag) {
        this.group = group;
        this.reportTag = reportTag;
    }

    public void setListener(PermissionSelectListener listener) {
        this.listener = listener;
    }

    private static void selectEntry(PermissionDialog dialog, PermissionEntry entry) {
        dialog.handleSelection(entry);
    }

    /**
     * Dismisses first, then shows the toast, notifies the listener and reports; the submitted flag
     * is set last, so a later show for this item gives only the toast.
     */
    private void handleSelection(PermissionEntry entry) {
        this.dismiss();
        showToast();
        if (listener != null) {
            listener.onSelected(entry.getId());
        }

        // The report carries the chosen entry's id together with the tag passed to setData.
        AdClickReporter.report(group, entry.getId(), reportTag);

        group.getStatus().setSubmitted(true);
    }

    private static void showGroupEntries(PermissionDialog dialog, String title, ArrayList<PermissionEntry> entries) {
        dialog.addGroupHeader(title, entries);
    }

    private void addGroupHeader(String title, ArrayList<PermissionEntry> entries){
        // A child list that is empty, or an entry without a title, is not opened, so that tap does
        // nothing.
        if (entries == null || entries.size() == 0 || TextUtils.isEmpty(title)) {
            return;
        }

        if (headerView == null) {
            headerView = createHeaderView();
        }

        // titleView is assigned inside createHeaderView, so the header must exist before this line
        // runs.
        titleView.setText(title);

        // Index 0 places the header above the list. It leaves only through updateList, which the
        // back button triggers.
        container.addView(headerView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // From here the adapter shows the children; the top-level entries come back only through
        // updateList.
        adapter.setChildEntries(entries);

    }

    /**
     * Builds the sub-list header row: a back button on the left, the title filling the rest, and a
     * thin divider under the title.
     */
    private View createHeaderView() {

        RelativeLayout parent = new RelativeLayout(context);
        parent.setPadding(0, 0, DensityUtil.dp2px(context, 20.33f), 0);

        int pad = DensityUtil.dip2px(context, 10);

        RelativeLayout backLayout = new RelativeLayout(context);
        backLayout.setId(ViewIdGenerator.generateViewId());
        backLayout.setPadding(DensityUtil.dp2px(context, 20.33f), pad, pad, pad);
        ImageView backBtn = new ImageView(context);
        backBtn.setImageDrawable(DrawableUtil.getDrawable(context, StringDecoder2.decode(new byte[]{}, 68)));
        backLayout.addView(backBtn, new RelativeLayout.LayoutParams(
                DensityUtil.dp2px(context, 7.67f),
                DensityUtil.dp2px(context, 13.27f)));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        parent.addView(backLayout, params);

        // A back tap removes this header and restores the top-level entries.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh(PermissionDialog.this);
            }
        });

        titleView = new TextView(context);
        titleView.setId(ViewIdGenerator.generateViewId());
        titleView.setTextColor(Color.parseColor(AdCallback.decode(new byte[]{}, 26)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        // Single line with an end ellipsis, so a long group title is cut off instead of making the
        // row taller.
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);

        titleView.setPadding(DensityUtil.dp2px(context, 5), DensityUtil.dp2px(context, 15.33f),
                DensityUtil.dp2px(context, 5), DensityUtil.dp2px(context, 16.67f));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Stretches from the back button to the parent's right edge, with the title centred in
        // that span.
        titleParams.addRule(RelativeLayout.RIGHT_OF, backLayout.getId());
        titleParams.rightMargin = DensityUtil.dip2px(context, 17.67f);

        parent.addView(titleView, titleParams);

        ImageView divideLine = new ImageView(context);
        divideLine.setImageDrawable(new ColorDrawable(Color.parseColor(StringDecoder2.decode(new byte[]{}, 59))));
        RelativeLayout.LayoutParams divideParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(context, 0.5f));
        // The divider sits under the title, indented 20.33 dp to line up with the back button's
        // left padding.
        divideParams.addRule(RelativeLayout.BELOW, titleView.getId());
        divideParams.leftMargin = DensityUtil.dp2px(context, 20.33f);

        parent.addView(divideLine, divideParams);

        return parent;
    }

    private static void refresh(PermissionDialog dialog) {
        dialog.updateList();
    }



    /**
     * Receives the id of the chosen leaf entry, not the entry object.
     */
    public interface PermissionSelectListener {

        void onSelected(String entry);
    }

    /**
     * Keeps the settings until show or showDialog; each of those calls builds a new dialog, so
     * calling twice creates two dialogs.
     */
    public static class Builder {

        private Context context;
        private AdItem group;
        private String reportTag;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private PermissionDialog.PermissionSelectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setGroup(AdItem group) {
            this.group = group;
            return this;
        }

        public Builder setReportTag(String reportTag) {
            this.reportTag = reportTag;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setListener(PermissionDialog.PermissionSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            int startFlags = Gravity.CENTER;
            showDialog(startFlags, 0f);
        }

        /**
         * The dialog may still not appear, because PermissionDialog.show applies its own checks on
         * the context, the entries and the submitted status.
         */
        public void showDialog(int gravity, float margin) {
            PermissionDialog dialog = new PermissionDialog(context, gravity, margin);
            dialog.setData(group, reportTag);
            dialog.setOnDismissListener(new DismissListenerWrapper<>(dismissListener));
            dialog.setOnShowListener(new ShowListenerWrapper<>(showListener));
            dialog.setListener(listener);
            dialog.show();
        }
    }


}
