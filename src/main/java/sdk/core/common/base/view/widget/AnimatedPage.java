package sdk.core.common.base.view.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** A full-screen page the SDK shows over the game; it lays itself out again when the screen turns. */
public class AnimatedPage extends FrameLayout {
    public AnimatedPage(Context context) {
        super(context);
    }

    public void onConfigChanged() {
        requestLayout();
    }
}
