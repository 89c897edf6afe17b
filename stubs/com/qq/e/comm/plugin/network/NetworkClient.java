// Stand-in for the ad plugin's network client: its request priorities.
package com.qq.e.comm.plugin.network;

public class NetworkClient {
    public enum Priority {
        High, Low
    }
}
