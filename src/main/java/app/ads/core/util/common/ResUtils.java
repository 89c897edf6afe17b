package app.ads.core.util.common;

import android.content.Context;

/** A string resource of the app by its name; "" when there is none. */
public class ResUtils {
    public static String getStringByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
