/*
 * Recharge request holding only the platform transaction number, which toMapParams puts under
 * "transNo", null if it was never set.
 */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

public class VivoRechargeInfo {
    private String transNo;

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map toMapParams() {
        Map<String, String> params = new HashMap<>();
        params.put("transNo", transNo);
        return params;
    }
}
