/*
 * Holds the logged-in account's user name, token and open id as public fields, each of which can
 * also be set through its setter.
 */
package app.account.login.sdk.bridge;

/**
 * The logged-in vivo account.
 */
public class UserInfo {

    public String userName;
    public String token;
    public String openId;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
