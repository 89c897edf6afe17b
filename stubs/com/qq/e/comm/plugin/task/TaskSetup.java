// Stand-in for the ad plugin's task setup: nothing to set up without the ad service.
package com.qq.e.comm.plugin.task;

public class TaskSetup {
    public static void init() {
    }
}
