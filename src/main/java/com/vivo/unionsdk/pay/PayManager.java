/*
 * Runs one payment at a time through a shared instance. startPay or startPayWithType clears the
 * previous order, stores the game's callback and order, builds a request map from the order,
 * account and device fields, turns it into a URL and opens that URL through LoginManager. The URL
 * is kept as orderToken so that onActivityResumed can reopen it, and each reopen is counted in
 * pendingCount. setPayResult records the outcome, and onPayFinished delivers it to the callback
 * only once pendingCount is back to zero, then clears the order state. The account set by
 * setExtraParams or setUserInfo, the callback and both flags survive reset.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.ExtraParams;
import com.vivo.unionsdk.pay2.LoginManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.parser.UserInfoParser;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.Map;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class PayManager {
    private static PayManager instance;
    private VivoPayCallback payCallback;
    private VivoPayInfo payInfo;
    private OrderResultInfo orderResult;
    /**
     * Holds the full URL last opened for the current order. Being non-empty is what lets
     * onActivityResumed reopen the page.
     */
    private String orderToken;
    private boolean isPaying;
    private UserInfo userInfo;
    /**
     * Counts reopens made by onActivityResumed that no onPayFinished call has matched yet. reset
     * sets it back to 0.
     */
    private int pendingCount;
    /**
     * Picks one of two values for a single map entry in both start methods. It is read only while
     * the URL is built, so changing it mid-order does not affect a page that is already open.
     */
    private boolean useSandbox;
    private boolean missOrderEnabled;

    /**
     * Creates the shared instance on first use. It is synchronized so that two threads calling at
     * once cannot each create one.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Clears only what belongs to one order. It keeps payCallback, userInfo and both flags, so a
     * later start still has the account and settings.
     */
    private void reset() {
        isPaying = false;
        orderResult = null;
        orderToken = null;
        payInfo = null;
        pendingCount = 0;
    }

    /**
     * Copies three account fields into the request map. If either the map or userInfo is null,
     * nothing is added, so an order started before any account is set goes out without them.
     */
    private void fillUserInfo(Map params) {
        if (params != null && userInfo != null) {
            String openId = userInfo.getOpenId();
            params.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 133), openId);
            String authToken = userInfo.getAuthToken();
            params.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 103), authToken);
            String nick = userInfo.getNickName();
            params.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 65), nick);
        }
    }

    private void reportPayEvent(Context context) {
        String[] args = new String[0];
        ReportHelper.reportEvent(context, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 18), args);
    }

    /**
     * The report's argument array is a fixed first entry, then the result code as text, then the
     * transaction number. For example, code -1 with transaction number T1 gives the last two
     * entries "-1" and "T1".
     */
    private void reportResult(Context context, int resultCode, String transNo) {
        String[] args = new String[]{u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 19), String.valueOf(resultCode), transNo};
        ReportHelper.reportEvent(context, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 223), args);
    }

    /**
     * Unlike reset, this also forgets the account, so later orders carry no account fields until
     * setExtraParams or setUserInfo runs again.
     */
    public void clearPayState() {
        reset();
        userInfo = null;
    }

    public boolean isPaying() {
        return isPaying;
    }

    /**
     * Only records the outcome; the callback is invoked later, from onPayFinished. When payInfo or
     * payCallback is null the result is dropped. The price always comes from the stored order, not
     * from the caller.
     */
    public void setPayResult(int resultCode, String cpOrderNo, String transNo) {
        if (payInfo != null && payCallback != null) {
            String msg = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 132) + resultCode
                    + u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 118) + cpOrderNo
                    + u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 53) + transNo;
            LogUtils.d(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 109), msg);
            orderResult = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(cpOrderNo).productPrice(payInfo.getOrderAmount()).resultCode(resultCode).build();
        }
    }

    /**
     * Both conditions hold only between a start method and the reset in onPayFinished, so resumes
     * outside a payment do nothing. Inside a payment, each resume reopens the same URL.
     */
    public void onActivityResumed(Activity activity) {
        if (!TextUtils.isEmpty(orderToken) && payInfo != null) {
            ++pendingCount;
            LoginManager.getInstance().openUrlInClient(activity, orderToken, 1);
        }
    }

    /**
     * Example: after startPay, two resumes raise pendingCount to 2; the first two calls here lower
     * it to 1 and then 0, and the third delivers the result. If setPayResult was never called, a
     * result with code -1 built from the stored order is sent instead.
     */
    public void onPayFinished(Context context) {
        // Each re-opened payment page finishes once before the real result is delivered
        if (pendingCount > 0) {
            --pendingCount;
        } else {
            if (orderResult == null) {
                orderResult = new OrderResultInfo.Builder().transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo()).productPrice(payInfo.getOrderAmount()).resultCode(-1).build();
            }

            payCallback.onVivoPayResult(orderResult.getResultCode(), orderResult);
            this.reportResult(context, orderResult.getResultCode(), payInfo.getTransNo());
            String msg = u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 203) + orderResult.getResultCode()
                    + u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 144) + orderResult.getTransNo();
            LogUtils.d(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 126), msg);
            reset();
        }
    }

    /**
     * Null params leave the current account unchanged. Otherwise the account is rebuilt from
     * params, and params is also handed to LoginManager so that both hold the same account.
     */
    public void setExtraParams(ExtraParams params) {
        if (params == null) {
            return;
        }

        userInfo = new UserInfo(params.getUid(), params.getUid(), params.getNickname());
        LoginManager.getInstance().setAccount(params);
    }

    /**
     * Replaces the account with whatever the parser returns for the string. If that is null,
     * fillUserInfo adds no account fields.
     */
    public void setUserInfo(String info) {
        userInfo = UserInfoParser.parse(info);
    }

    public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        // Resetting first stops a stored result or reopen count from an earlier order leaking into
        // this one.
        this.reset();
        this.payCallback = payCallback;
        this.payInfo = payInfo;
        ReportHelper.reportPay(activity, payInfo);
        Map params = payInfo.toMapParams();
        params.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 228),
                u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 92));
        String orderAmount = payInfo.getOrderAmount();
        params.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 232), orderAmount);
        String productDesc = payInfo.getProductDesc();
        params.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 99), productDesc);
        params.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 51),
                u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 154));
        String serverUrl;
        String urlType;
        // An order with no transaction number and one that has it each put a different key and
        // value pair into the map. The rest of the request is the same.
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            serverUrl = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 192);
            urlType = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 172);
        } else {
            serverUrl = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 195);
            urlType = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 153);
        }

        params.put(serverUrl, urlType);
        this.fillUserInfo(params);
        String imeiCode = DeviceUtils.getDeviceId(activity);
        params.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 187), imeiCode);
        params.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 75),
                u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 211));
        params.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 230),
                useSandbox ? u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 245)
                : u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 31));

        // One value from the order's extra map is added only when that map is non-null and
        // contains the checked key.
        Map extraMap = payInfo.getExtraMap();
        if (extraMap != null && extraMap.containsKey(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 228))) {
            Object custom = extraMap.get(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 54));
            params.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 214), custom);
        }

        // The URL is built only after every entry is in place. It is stored as orderToken before
        // the page opens, so a resume during the open can reopen it.
        String url = UrlUtils.buildUrl(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 104), params);
        orderToken = url;
        isPaying = true;
        LoginManager.getInstance().openUrlInClient(activity, url, 1);
        reportPayEvent(activity.getApplicationContext());
    }

    /**
     * Follows the same steps as startPay but adds the caller's payType as text, so 2 becomes "2".
     * The map keys and the URL base differ, and nothing is copied from the order's extra map.
     */
    public void startPayWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int payType) {
        this.reset();
        this.payCallback = payCallback;
        this.payInfo = payInfo;
        ReportHelper.reportPay(activity, payInfo);
        Map params = payInfo.toMapParams();
        params.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 15),
                u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 78));
        String type = String.valueOf(payType);
        params.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 194), type);
        String orderAmount = payInfo.getOrderAmount();
        params.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 35), orderAmount);
        String productDesc = payInfo.getProductDesc();
        params.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 172), productDesc);
        params.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 92),
                u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 154));
        String cpName;
        String action;
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            cpName = u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 184);
            action = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 41);
        } else {
            cpName = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 242);
            action = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 208);
        }

        params.put(cpName, action);
        this.fillUserInfo(params);
        String imeiCode = DeviceUtils.getDeviceId(activity);
        params.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 22), imeiCode);
        params.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 242),
                u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 254));
        params.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 232),
                useSandbox ? u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 142)
                : u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 156));

        String url = UrlUtils.buildUrl(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 121), params);
        orderToken = url;
        isPaying = true;
        LoginManager.getInstance().openUrlInClient(activity, url, 1);
        reportPayEvent(activity.getApplicationContext());
    }

    public void setSandbox(boolean useSandbox) {
        this.useSandbox = useSandbox;
    }

    // the game handles missed orders (it registered a handler): only then are they asked for
    public void setMissOrderEnabled(boolean enabled) {
        this.missOrderEnabled = enabled;
    }

    /**
     * Only returns the flag set above; nothing in this class reads it itself.
     */
    public boolean isMissOrderEnabled() {
        return missOrderEnabled;
    }
}
