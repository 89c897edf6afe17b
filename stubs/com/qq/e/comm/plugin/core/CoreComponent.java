// Stand-in for a part of the ad plugin that the plugin starts at its bootstrap; the ad
// service behind it is not rebuilt: start() only marks it started.
package com.qq.e.comm.plugin.core;

public class CoreComponent {
    private static final CoreComponent INSTANCE = new CoreComponent();
    private boolean started;

    public static CoreComponent getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }
}
