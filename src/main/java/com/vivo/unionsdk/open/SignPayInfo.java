/*
 * Sign-pay request data: a required agreement number and an optional uid, turned into request
 * parameters by toMapParams.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SignPayInfo {
    private String cpAgreementNo;
    private String uid;

    public SignPayInfo(String cpAgreementNo) {
        this.cpAgreementNo = cpAgreementNo;
    }

    public boolean check() {
        // False for a null or empty agreement number; for example, new SignPayInfo("").check() is
        // false.
        return !TextUtils.isEmpty(cpAgreementNo);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map toMapParams() {
        // Builds a new map on each call; an unset uid is stored as a null value, which HashMap
        // allows.
        Map<String, String> params = new HashMap<>();
        params.put("cpAgreementNo", cpAgreementNo);
        params.put("uid", uid);
        return params;
    }

    @Override
    public String toString() {
        return "SignPayInfo{cpAgreementNo=" + cpAgreementNo + ", uid=" + uid + "}";
    }
}
