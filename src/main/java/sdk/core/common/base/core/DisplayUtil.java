/*
 * Converts dp to pixels, rounding to nearest: 10 dp at density 1.5 gives 15.
 */
package sdk.core.common.base.core;

import android.content.Context;

public class DisplayUtil {
    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
