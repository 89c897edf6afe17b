/*
 * Holds one payment order that the game builds through Builder and passes to VivoUnionSDK.pay.
 * Builder writes straight into a single instance, so build() returns that same object. Before
 * sending, toMapParams flattens the order into string parameters. It uses the extra parameters
 * from appendExtParams as the base and puts the named fields over them. uid, token, extUid, the
 * withhold flag and pushBySdk are set afterwards through the plain setters rather than through the
 * Builder.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String uid;
    private String token;
    private String cpAgreementNo;
    private String accessOpenid;
    private boolean withHoldPay;
    private boolean pushBySdk;
    /**
     * Free-form extra parameters; toMapParams copies them first, so a named field with the same
     * key overrides an extra one.
     */
    private final Map<String, String> extraMap = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    /**
     * Returns the live field, so a change made by the caller reaches later toMapParams calls.
     */
    public Map getExtraMap() {
        return extraMap;
    }

    // the key the pay callback is kept under: the game's order number, else the platform's
    public String getCallbackKey() {
        // With cpOrderNo "A1" the key is "A1"; with cpOrderNo null or "" it falls back to transNo,
        // which may itself be null.
        return TextUtils.isEmpty(cpOrderNo) ? transNo : cpOrderNo;
    }

    // a second number beside the order: the agreement of a withhold pay
    public boolean hasSecondNum() {
        return !TextUtils.isEmpty(cpAgreementNo);
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    // amount in fen → yuan, for clients that take yuan
    public void unitConvert() {
        // Moves the decimal point two places, so "12345" becomes "123.45" and "100" becomes
        // "1.00". A second call shifts it again, a non-numeric amount makes BigDecimal throw
        // NumberFormatException, and null or empty input is left as it is.
        if (!TextUtils.isEmpty(orderAmount)) {
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).toPlainString();
        }
    }

    public Map toMapParams() {
        // Starts from a copy of the extras, so the named keys below win on a clash and extraMap
        // itself stays unchanged.
        Map<String, String> params = new HashMap<>(extraMap);
        params.put("appId", appId);
        // The field cpOrderNo goes out under the key cpOrderNumber.
        params.put("cpOrderNumber", cpOrderNo);
        params.put("productName", productName);
        params.put("productDesc", productDesc);
        params.put("orderAmount", orderAmount);
        params.put("vivoSignature", vivoSignature);
        params.put("extUid", extUid);
        params.put("notifyUrl", notifyUrl);
        params.put("expireTime", expireTime);
        params.put("extInfo", extInfo);
        params.put("transNo", transNo);
        params.put("uid", uid);
        params.put("token", token);
        params.put("cpAgreementNo", cpAgreementNo);
        // pushBySdk is sent as the text "true" or "false". Unset String fields go in as null
        // values, which HashMap accepts. accessOpenid and withHoldPay are not part of the map.
        params.put("pushBySdk", String.valueOf(pushBySdk));
        return params;
    }

    @Override
    public String toString() {
        return "VivoPayInfo{appId=" + appId + ", cpOrderNo=" + cpOrderNo + ", productName=" + productName
                + ", orderAmount=" + orderAmount + ", transNo=" + transNo + "}";
    }

    /**
     * Fills a single VivoPayInfo in place; build() returns that instance, so using the Builder
     * after build() changes the order already returned.
     */
    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            // A repeated key replaces the earlier value.
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
