/*
 * Renders one permission as a title stacked above a smaller description. createView builds the
 * views and keeps them in fields, returning null when there is no context. bindData then fills
 * them from getData and leaves them unchanged when the data is null, so createView must run before
 * bindData.
 */
package com.vivo.ad.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtil;

import encrypted.strings.runtime.decoder.impl.AdCallback;

public class PermissionItemView extends BaseItemView<Permission> {

    private TextView titleView;
    private TextView describeView;
    private LinearLayout container;

    public PermissionItemView(Context context) {
        super(context);
    }

    @Override
    public void bindData() {
        Permission data = getData();
        if (data != null) {
            titleView.setText(data.getTitle());
            // A fixed suffix from the string decoder is appended after the description text.
            describeView.setText(data.getDescribe() + AdCallback.decode(new byte[]{}, 55));
        }

    }

    @Override
    public View createView() {
        // With no context no views are built, and bindData must not be called in that case.
        if (context == null) {
            return null;
        }

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTextColor(Color.parseColor(AdCallback.decode(new byte[]{}, 226)));

        describeView = new TextView(context);
        describeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        describeView.setTextColor(Color.parseColor(AdCallback.decode(new byte[]{}, 164)));

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        container.addView(titleView);
        container.addView(describeView);

        int start = DensityUtil.dp2px(context, 20);
        int top = DensityUtil.dp2px(context, 10);
        int right = DensityUtil.dp2px(context, 38.33f);
        int bottom = DensityUtil.dp2px(context, 23);
        // Only start and top padding are applied, 20 dp and 10 dp; right and bottom padding stay
        // 0.
        container.setPadding(start, top, 0, 0);

        return container;
    }
}
