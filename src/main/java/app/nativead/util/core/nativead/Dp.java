/*
 * Converts dp to pixels by density and rounds: 10 dp at 1.5 gives 15.
 */
package app.nativead.util.core.nativead;

import android.content.Context;

public class Dp {
    public static int toPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
