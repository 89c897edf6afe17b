/*
 * Tells whether downloads install automatically. The flag is a final constant, so the answer is
 * always true.
 */
package com.vivo.mobilead.manager;

/**
 * 下载完成后是否自动安装
 */
public class InstallConfig {
    private static final InstallConfig INSTANCE = new InstallConfig();
    private final boolean autoInstall = true;

    public static InstallConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }
}
