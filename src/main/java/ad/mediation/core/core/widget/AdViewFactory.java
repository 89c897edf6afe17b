/*
 * Lazily created singleton that builds match-parent layout params and a plain white View sized by
 * the params it is given, used as a full-screen placeholder.
 */
package ad.mediation.core.core.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

// Makes the plain full-screen view shown under the start splash while its ad loads
public class AdViewFactory {
    private static AdViewFactory instance;

    public static synchronized AdViewFactory getInstance() {
        if (instance == null) {
            instance = new AdViewFactory();
        }
        return instance;
    }

    /**
     * Each call returns a new params object that fills the parent in both directions.
     */
    public ViewGroup.LayoutParams buildParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public View createSplashView(Activity activity, ViewGroup.LayoutParams params) {
        View view = new View(activity);
        view.setBackgroundColor(Color.WHITE);
        view.setLayoutParams(params);
        return view;
    }
}
