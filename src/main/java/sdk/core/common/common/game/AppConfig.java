/*
 * Holds one process-wide set of start-up settings reached through getConfig.
 */
package sdk.core.common.common.game;

import android.content.pm.ActivityInfo;

/** The game's start-up settings: screen orientation, the hot-update window and forced update. */
public class AppConfig {
    private static final AppConfig config = new AppConfig();
    /**
     * No setter exists, so these keep their defaults: unspecified orientation and both flags
     * false.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean hideUpdateWin;
    private boolean forceUpdate;

    public static AppConfig getConfig() {
        return config;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isHideUpdateWin() {
        return hideUpdateWin;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
