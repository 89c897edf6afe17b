package app.nativead.core.app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.nativead.core.app.ActivityHolder;
import app.nativead.core.app.ActivityHolders;

/**
 * A native popup ad: the subclass makes its views when it is created and lays them out in onInit.
 */
public abstract class PopupBase extends FrameLayout {
    public ActivityHolder holder;
    public List<View> views = new ArrayList<>();
    public ActivityHolders.ActivityHolderBase holderRef;

    public PopupBase(Context context, ActivityHolder holder) {
        super(context);
        this.holder = holder;
        createViews();
    }

    public abstract String getType();

    public abstract void addContent(View view);

    public abstract boolean onInit();

    public abstract void createViews();

    public abstract void setPicture(Bitmap bitmap);

    // The bottom bar opens the ad like a click on the popup itself.
    public void addBottomBarClickArea(LinearLayout bar) {
        TextView open = new TextView(getContext());
        open.setText("Open");
        open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performClick();
            }
        });
        bar.addView(open);
    }

    public void close() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        views.clear();
    }
}
