// Stand-in for the SDK's copy of a template-view library (com.vivo.advv): written from its callers, called members only.
package com.vivo.advv.vaf.virtualview.event;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

// one event of a template: the component, its view, the template's container and where it was touched
public class EventData {
    public ViewBase mVB;
    public View mView;
    public IContainer mContainer;
    public int rawX;
    public int rawY;
    public int x;
    public int y;

    public EventData(ViewBase vb, View view, IContainer container) {
        mVB = vb;
        mView = view;
        mContainer = container;
    }
}
