/*
 * Tells whether a context is in portrait, counting a null context and any orientation other than
 * landscape, undefined included, as portrait.
 */
package ad.mediation.core.view.mediation;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {

    public static boolean isPortrait(Context context) {
        return context == null
                || context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
