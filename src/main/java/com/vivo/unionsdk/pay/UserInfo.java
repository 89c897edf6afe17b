/*
 * Immutable login result for one account (open id, auth token and nick name), as UserInfoParser
 * fills it from JSON.
 */
package com.vivo.unionsdk.pay;

public class UserInfo {
    private final String openId;
    private final String authToken;
    private final String nickName;

    public UserInfo(String openId, String authToken, String nickName) {
        this.openId = openId;
        this.authToken = authToken;
        this.nickName = nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getNickName() {
        return nickName;
    }
}
