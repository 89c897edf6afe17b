package sdk.core.common.base.view.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The close control the SDK lays over an ad; it lays itself out again when the screen turns. */
public class AdCloser extends FrameLayout {
    public AdCloser(Context context) {
        super(context);
    }

    public void onConfigChanged() {
        requestLayout();
    }
}
