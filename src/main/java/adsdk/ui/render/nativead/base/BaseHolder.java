package adsdk.ui.render.nativead.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import adsdk.ui.render.nativead.ActivityHolder;
import adsdk.ui.render.nativead.TemplateViews;

// A native ad template view: builds its views, lays them out from its template data, and keeps the
// views that take the ad's clicks and the one that holds the ad mark
public abstract class BaseHolder extends FrameLayout {
    protected final ActivityHolder adHolder;
    protected final TemplateDecryptor decryptor = new TemplateDecryptor();
    public final List<View> viewList = new ArrayList<>();
    public TemplateViews.ViewHolder holder;
    public View container;

    public BaseHolder(Context context, ActivityHolder adHolder) {
        super(context);
        this.adHolder = adHolder;
        initViews();
        initData();
    }

    public void addToContainer(View view) {
        this.container = view;
    }

    public abstract boolean initData();

    public abstract String getName();

    public abstract void addContent(View view);

    public abstract void initViews();

    public abstract void setImage(android.graphics.Bitmap bitmap);
}
