// Stand-in for a part of the ad plugin that the plugin starts at its bootstrap; the ad
// service behind it is not rebuilt: start() only marks it started.
package com.qq.e.comm.plugin.module;

public class ModuleComponent {
    private static final ModuleComponent INSTANCE = new ModuleComponent();
    private boolean started;

    public static ModuleComponent getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }
}
