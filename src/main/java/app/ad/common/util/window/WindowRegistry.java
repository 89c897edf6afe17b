/*
 * Adds views on top of an activity's content frame and removes views from whatever parent they
 * currently have.
 */
package app.ad.common.util.window;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts ad views on top of an activity's content and takes them off again.
 */
public class WindowRegistry {
    public static boolean attach(View view, Activity activity) {
        // A null or finishing activity, or a missing content frame, returns false and leaves the
        // view unattached.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        content.addView(view);
        return true;
    }

    public static void detach(View view) {
        // A view with no parent is left as it is.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
