/*
 * Mutable record of one app awaiting install: its package name, the time it was added and whether
 * the install has been seen.
 */
package com.vivo.mobilead.monitor;

/**
 * 等待安装完成的应用：包名、加入时间、是否已安装
 */
public class TrackerConfig {
    private String packageName;
    private long timestamp;
    private boolean triggered;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isTriggered() {
        return triggered;
    }

    public void setTriggered(boolean triggered) {
        this.triggered = triggered;
    }
}
