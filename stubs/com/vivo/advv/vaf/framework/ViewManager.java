// Stand-in for the SDK's copy of a template-view library (com.vivo.advv): written from its callers, called members only.
package com.vivo.advv.vaf.framework;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import java.util.HashMap;
import java.util.Map;

public class ViewManager {
    // rp: a length on a template designed 750 units wide
    private static final double DESIGN_WIDTH = 750;

    private final VafContext context;
    private final Map<String, ViewBase.IBuilder> builders = new HashMap<>();

    public ViewManager(VafContext context) {
        this.context = context;
    }

    public void registerBuilder(String type, ViewBase.IBuilder builder) {
        builders.put(type, builder);
    }

    public ViewBase newView(String type) {
        ViewBase.IBuilder builder = builders.get(type);
        return builder == null ? null : builder.build(context, new ViewCache());
    }

    public int rp2px(double rp) {
        int width = context.forViewConstruction().getResources().getDisplayMetrics().widthPixels;
        return (int) (rp * width / DESIGN_WIDTH);
    }
}
