/*
 * Supplies an Activity and tracks views with a string; close defaults to a no-op.
 */
package ad.banner.view;

import android.app.Activity;
import android.view.View;

public interface BaseSlotManager {
    Activity getActivity();

    void track(View view, String value);

    default void close() {
    }
}
