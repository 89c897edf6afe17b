/*
 * Holds one activity set by init and, on request, shows an alert over it listing the package name,
 * Android release and API level, and the device model.
 */
package sdk.core.game.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;

/** The SDK's debug dialog: what the game runs on, shown over the game's activity. */
public class DebugDialogManager {
    private static final DebugDialogManager instance = new DebugDialogManager();
    private Activity activity;

    public static DebugDialogManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void showDebugDialog() {
        // Does nothing if init was never called or the activity is finishing, because the dialog
        // is built on that activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Debug")
                .setMessage(activity.getPackageName() + "\nAndroid " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\n" + Build.MODEL)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
