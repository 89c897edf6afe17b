/*
 * Lists outstanding orders from the server and reports finished ones back. Queries go out either
 * as a command through CommandClient (queryMissOrders) or as an HTTP load in submitOrderRecord.
 * The reply to that load is fed by MissOrderParser into handleOrderResponse, which turns it into
 * OrderResultInfo objects for the game's MissOrderEventHandler. Finished orders go the other way:
 * sendCompletedOrders and reportCompletedOrders first join the transaction numbers with
 * joinTransNos and skip the call when nothing is left. Every request takes its package name and
 * device fields from the stored Context.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.pay2.LoginManager;
import com.vivo.unionsdk.report.DeviceInfoReporter;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppInfo2;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.web.CookieHelper;
import com.vivo.sdkplugin.core.ExtraParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protection.strings.runtime.codec.impl.AdCallback;
import protection.strings.runtime.codec.impl.StringDecoder2;

public class MissOrderReporter {

    /**
     * Supplies the package name sent with commands and the device, uuid and version fields of each
     * request.
     */
    private Context context;

    /**
     * Game-side listener; when it is null, handleOrderResponse parses nothing and reports nothing.
     */
    private MissOrderEventHandler handler;

    public MissOrderReporter(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Joins at most the first 100 entries with a decoded separator and skips null or empty ones,
     * so ["a", "", "b"] gives a, separator, b. Returns null for a null or empty list and an empty
     * string when every checked entry is blank; both callers treat the two cases alike through
     * TextUtils.isEmpty.
     */
    private String joinTransNos(List<String> transNoList) {
        if (transNoList == null || transNoList.isEmpty()) {
            return null;
        }
        //最多截取100个交易码
        int numberOfCompletedOrders = Math.min(transNoList.size(), 100);
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < numberOfCompletedOrders; ++i) {
            if (TextUtils.isEmpty(transNoList.get(i))) {
                continue;
            }
            // The separator goes only between kept entries, so skipped blanks leave no leading or
            // doubled separator.
            if (buffer.length() > 0) {
                buffer.append(AdCallback.decode(new byte[]{}, 172));
            }
            buffer.append(transNoList.get(i));
        }
        return buffer.toString();
    }

    /**
     * 查询漏单列表
     */
    public void queryMissOrders() {
        QueryOrderCommand command = new QueryOrderCommand();
        // The command carries no parameters; the package name identifies the calling app.
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    public void handleOrderResponse(String response) {
        // Empty input returns here, before the handler is even checked.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        if (handler != null) {
            try {
                List<OrderResultInfo> orders = new ArrayList<OrderResultInfo>();
                JSONArray array = new JSONArray(response);
                StringBuilder states = new StringBuilder();
                for (int i = 0; i < array.length(); i ++) {
                    JSONObject order = (JSONObject)array.get(i);
                    // Each element must hold all three decoded keys; getString throws
                    // JSONException on a missing key, which aborts the whole batch, so the handler
                    // never receives a partial list.
                    orders.add(new OrderResultInfo.Builder().cpOrderNumber(order.getString(AdCallback.decode(new byte[]{}, 17))).
                            transNo(order.getString(AdCallback.decode(new byte[]{}, 131))).build());
                    states.append(order.getString(StringDecoder2.decode(new byte[]{}, 28)));
                    // A separator follows every state except the last, so three orders give s1,
                    // sep, s2, sep, s3, which is reported as one event field.
                    if (i < array.length() - 1) {
                        states.append(AdCallback.decode(new byte[]{}, 195));
                    }
                }
                // An empty array sends no event and does not call the handler.
                if (!orders.isEmpty()) {
                    // The event is reported before the handler runs, so it goes out even if
                    // processing fails afterwards.
                    ReportHelper.reportEvent(context, StringDecoder2.decode(new byte[]{}, 201), new String[]{states.toString()});
                    handler.process(orders);
                }
            } catch (JSONException e) {
                LogUtils.error(AdCallback.decode(new byte[]{}, 115), e.getMessage());
            }
        }
    }

    /**
     * 向服务器请求漏单列表，响应由 MissOrderParser 解析后交给 handleOrderResponse 处理
     */
    public void submitOrderRecord(String regInfo, String cookie) {
        // 设置请求的地址以及请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        //添加设备信息
        DeviceInfoReporter.fillOptionalInfo(params, context);
        // The request map gets device info, the uuid, the package name, the app and OS versions,
        // the account target when someone is logged in, and the caller's cookie.
        String uuid = AppUtils.getUuid(context);
        params.put(AdCallback.decode(new byte[]{}, 54), uuid);
        params.put(StringDecoder2.decode(new byte[]{}, 108), StringDecoder2.decode(new byte[]{}, 240));
        // 应用包名
        String packageName = context.getPackageName();
        params.put(StringDecoder2.decode(new byte[]{}, 125), packageName);
        // 应用版本号
        String appVersion = AppInfo2.getAppVersion(context);
        params.put(AdCallback.decode(new byte[]{}, 86), appVersion);
        String osVersion = AppInfo2.getOsVersion();
        params.put(StringDecoder2.decode(new byte[]{}, 237), osVersion);
        ExtraParams account = LoginManager.getInstance().getAccount();
        // Without a logged-in account, the target key is left out instead of being sent empty.
        if (account != null) {
            String target = account.getTarget();
            params.put(AdCallback.decode(new byte[]{}, 53), target);
        }
        params.put(AdCallback.decode(new byte[]{}, 0), cookie);

        // QueryCallback only logs the outcome; the orders reach the game through MissOrderParser
        // calling handleOrderResponse.
        DataLoader.load(Constants.MISS_ORDER_URL, params, new QueryCallback(this), new MissOrderParser(this));
    }

    /**
     * 上报已完成的订单
     * @param transNoList 交易码列表
     */
    public void sendCompletedOrders(List<String> transNoList) {
        String transNos = joinTransNos(transNoList);
        // Nothing is sent when joinTransNos returns null or an empty string, for example for a
        // list of blanks.
        if (!TextUtils.isEmpty(transNos)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(transNos);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        }
    }

    /**
     * HTTP counterpart of sendCompletedOrders: the same joined numbers go to the completed-order
     * URL with the device fields, the target read through CookieHelper from a stored account key,
     * and the caller's region.
     */
    public void reportCompletedOrders(List<String> transNoList, String region) {
        String transNos = joinTransNos(transNoList);
        if (TextUtils.isEmpty(transNos)) {
            return;
        }
        // 设置请求的地址以及请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        //添加设备信息
        DeviceInfoReporter.fillOptionalInfo(params, context);
        String uuid = AppUtils.getUuid(context);
        params.put(AdCallback.decode(new byte[]{}, 252), uuid);
        params.put(StringDecoder2.decode(new byte[]{}, 101), AdCallback.decode(new byte[]{}, 242));
        // 应用包名
        String packageName = context.getPackageName();
        params.put(AdCallback.decode(new byte[]{}, 131), packageName);
        // 应用版本号
        String appVersion = AppInfo2.getAppVersion(context);
        params.put(StringDecoder2.decode(new byte[]{}, 11), appVersion);
        String osVersion = AppInfo2.getOsVersion();
        params.put(StringDecoder2.decode(new byte[]{}, 32), osVersion);
        // 交易码
        params.put(StringDecoder2.decode(new byte[]{}, 185), transNos);

        ExtraParams placeInfo = CookieHelper.parsePluginInfo(Constants.ACCOUNT_KEY);
        // The target is added only when stored account info is found.
        if (placeInfo != null) {
            String target = placeInfo.getTarget();
            params.put(StringDecoder2.decode(new byte[]{}, 255), target);
        }
        params.put(AdCallback.decode(new byte[]{}, 146), region);
        // ReportCallback logs the outcome, and CompletedOrderCallback is passed in the parser slot
        // for the reply.
        DataLoader.load(Constants.COMPLETE_ORDER_URL, params, new ReportCallback(this), new CompletedOrderCallback(this));
    }
}
