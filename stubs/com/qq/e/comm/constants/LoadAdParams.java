// Stand-in for the ad SDK's load parameters (the host's login info; nobody is signed in).
package com.qq.e.comm.constants;

import java.util.Map;

public class LoadAdParams {
    private String loginAppId;
    private String loginOpenid;
    private int loginType;
    private Map<String, String> extraInfo;

    public String getLoginAppId() {
        return loginAppId;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getLoginOpenid() {
        return loginOpenid;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
