// Stand-in for the SDK's copy of a template-view library (com.vivo.advv): written from its callers, called members only.
package com.vivo.advv.vaf.virtualview.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

// the Android view that shows a template: its root component's view
public class Container extends FrameLayout implements IContainer {
    private final ViewBase mView;

    public Container(Context context, ViewBase view) {
        super(context);
        mView = view;
        view.setContainer(this);
        View nativeView = view.getNativeView();
        if (nativeView != null) {
            addView(nativeView);
        }
    }

    @Override
    public ViewBase getVirtualView() {
        return mView;
    }
}
