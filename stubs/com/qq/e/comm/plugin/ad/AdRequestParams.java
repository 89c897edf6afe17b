// Stand-in for the ad plugin's request parameters (request type 1 = preload).
package com.qq.e.comm.plugin.ad;

public class AdRequestParams {
    private final int requestType;

    public AdRequestParams(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }
}
