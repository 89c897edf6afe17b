/*
 * Turns a JSON string into a UserInfo built from openId, authToken and nickName. Missing keys
 * become empty strings through optString, and null or unparsable input gives null.
 */
package com.vivo.unionsdk.parser;

import com.vivo.unionsdk.pay.UserInfo;

import org.json.JSONObject;

public class UserInfoParser {
    public static UserInfo parse(String info) {
        try {
            JSONObject json = new JSONObject(info);
            return new UserInfo(json.optString("openId"), json.optString("authToken"), json.optString("nickName"));
        } catch (Exception e) {
            return null;
        }
    }
}
