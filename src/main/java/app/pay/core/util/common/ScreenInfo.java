/*
 * Takes the screen width in pixels from a context when of() runs; the value never updates
 * afterward, for example on rotation.
 */
package app.pay.core.util.common;

import android.content.Context;

public class ScreenInfo {

    private final int width;

    private ScreenInfo(int width) {
        this.width = width;
    }

    public static ScreenInfo of(Context context) {
        return new ScreenInfo(context.getResources().getDisplayMetrics().widthPixels);
    }

    public int getWidth() {
        return width;
    }
}
