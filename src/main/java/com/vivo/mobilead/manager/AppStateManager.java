/*
 * Holds one foreground flag written through three setters. The flag is volatile, so a write on one
 * thread is seen by reads on other threads.
 */
package com.vivo.mobilead.manager;

/**
 * 应用前后台状态（由 ActivityTracker 按页面生命周期更新）
 */
public class AppStateManager {
    private static final AppStateManager INSTANCE = new AppStateManager();
    private volatile boolean foreground;

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void notifyBackground() {
        foreground = false;
    }

    public void notifyForeground() {
        foreground = true;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
