// Stand-in for a part of the ad plugin that the plugin starts at its bootstrap; the ad
// service behind it is not rebuilt: start() only marks it started.
package com.qq.e.comm.plugin.service;

public class ServiceComponent {
    private static final ServiceComponent INSTANCE = new ServiceComponent();
    private boolean started;

    public static ServiceComponent getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }
}
