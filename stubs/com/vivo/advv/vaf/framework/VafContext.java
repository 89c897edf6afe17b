// Stand-in for the SDK's copy of a template-view library (com.vivo.advv): written from its callers, called members only.
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.EventManager;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.unified.base.interaction.lottie.AdColorView;
import com.vivo.mobilead.unified.base.interaction.lottie.AdTextView;
import com.vivo.mobilead.unified.base.interaction.lottie.LottieAdView;

public class VafContext {
    private final Context context;
    private final StringLoader stringLoader = new StringLoader();
    private final ViewManager viewManager;
    private final EventManager eventManager = new EventManager();

    public VafContext(Context context) {
        this.context = context;
        viewManager = new ViewManager(this);
        // the SDK's own template components
        viewManager.registerBuilder("AdColorView", new AdColorView.ColorViewBuilder());
        viewManager.registerBuilder("AdTextView", new AdTextView.TextViewBuilder());
        viewManager.registerBuilder("LottieAdView", new LottieAdView.Builder());
    }

    public Context forViewConstruction() {
        return context;
    }

    public StringLoader getStringLoader() {
        return stringLoader;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }
}
