package app.sdk.core.host.ui;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * The theme of the screen that a dialog is about to show on: 0 light, 1 dark (night mode).
 */
public class ScreenConfig {
    public static final ScreenConfig instance = new ScreenConfig();
    public int themeMode;

    public static ScreenConfig getInstance() {
        return instance;
    }

    public void prepare(Activity activity) {
        int night = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        themeMode = night == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;
    }

    public int getThemeMode() {
        return themeMode;
    }
}
