// Stand-in for the SDK's copy of a template-view library (com.vivo.advv): written from its callers, called members only.
package com.vivo.advv.vaf.virtualview.core;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

// a component that holds others, their views stacked in a FrameLayout
public class Layout extends NativeViewBase {
    private final List<ViewBase> mSubViews = new ArrayList<>();

    public Layout(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new FrameLayout(context.forViewConstruction());
    }

    public void addView(ViewBase view) {
        mSubViews.add(view);
        View nativeView = view.getNativeView();
        if (nativeView != null) {
            ((FrameLayout) __mNative).addView(nativeView);
        }
    }

    @Override
    public void setContainer(IContainer container) {
        super.setContainer(container);
        for (ViewBase view : mSubViews) {
            view.setContainer(container);
        }
    }

    @Override
    public ViewBase findViewBaseByName(String name) {
        ViewBase found = super.findViewBaseByName(name);
        for (int i = 0; found == null && i < mSubViews.size(); i++) {
            found = mSubViews.get(i).findViewBaseByName(name);
        }
        return found;
    }
}
