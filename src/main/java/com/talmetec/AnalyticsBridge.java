package com.talmetec;

import android.text.TextUtils;

import com.d.analytics.AnalyticsDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.core.common.app.runtime.AppRuntime;

public final class AnalyticsBridge {

    /**
     * 登录用户
     *
     * @param profileId 登录ID
     */
    public static void signInProfileById(String profileId) {
        AnalyticsDispatcher.getInstance().profileSignIn(profileId);
    }

    /**
     * 登入注册自定义信息
     *
     * @param provider  自定义用户注册信息来源
     * @param profileId 登录ID
     */
    public static void signInProfile(String provider, String profileId) {
        AnalyticsDispatcher.getInstance().profileSignIn(provider, profileId);
    }

    /**
     * 清除登陆ID
     */
    public static void signOffProfile() {
        AnalyticsDispatcher.getInstance().profileSignOff();
    }

    /**
     * 设置用户等级
     *
     * @param level 等级id
     */
    public static void setPlayerLevel(int level) {
        AnalyticsDispatcher.getInstance().setPlayerLevel(level);
    }

    /**
     * 开始关卡
     *
     * @param level 关卡名
     */
    public static void startLevel(String level) {
        AnalyticsDispatcher.getInstance().startLevel(level);
    }

    /**
     * 失败关卡
     *
     * @param level  关卡名
     * @param reason 失败原因
     */
    public static void failLevel(String level, String reason) {
        AnalyticsDispatcher.getInstance().failLevel(level, reason);
    }

    /**
     * 完成关卡
     *
     * @param level         关卡名
     * @param countCurrency countCurrency
     */
    public static void finishLevel(String level, String countCurrency) {
        AnalyticsDispatcher.getInstance().finishLevel(level, countCurrency);
    }

    /**
     * 充值操作
     *
     * @param orderId      订单ID
     * @param channel      渠道
     * @param currencyType 货币类型
     * @param orderAmount  订单金额
     * @param payAmount    支付金额
     */
    public static void recordPaymentWithProduct(double orderAmount, String orderId, int currencyType,
                                                double payAmount, int channel) {
        AnalyticsDispatcher.getInstance().pay(orderAmount, orderId, currencyType, payAmount, channel);
    }

    /**
     * 记录充值
     *
     * @param orderAmount  订单金额
     * @param payAmount    支付金额
     * @param currencyType 货币类型
     */
    public static void recordPayment(double orderAmount, double payAmount,
                                     int currencyType) {
        AnalyticsDispatcher.getInstance().pay(orderAmount, payAmount, currencyType);
    }

    /**
     * 记录购买物品
     *
     * @param item            物品名
     * @param number          数量
     * @param priceInVirtualCurrency 虚拟币单价
     */
    public static void recordPurchase(String item, int number,
                                      double priceInVirtualCurrency) {
        AnalyticsDispatcher.getInstance().buy(item, number, priceInVirtualCurrency);
    }

    /**
     * 记录使用物品
     *
     * @param item   物品名
     * @param number 数量
     * @param price  单价
     */
    public static void recordItemUse(String item, int number, double price) {
        AnalyticsDispatcher.getInstance().use(item, number, price);
    }

    /**
     * 记录奖励信息
     *
     * @param virtualCurrencyAmount 虚拟币数量
     * @param reason                获得途径
     */
    public static void recordBonus(double virtualCurrencyAmount, int reason) {
        AnalyticsDispatcher.getInstance().bonus(virtualCurrencyAmount, reason);
    }

    /**
     * @param item                   物品名
     * @param number                 数量
     * @param virtualCurrencyAmount virtualCurrencyAmount
     * @param reason                 reason
     */
    public static void recordBonusWithItem(String item, int number,
                               double virtualCurrencyAmount, int reason) {
        AnalyticsDispatcher.getInstance().bonus(item, number, virtualCurrencyAmount, reason);
    }

    /**
     * 页面开始
     *
     * @param page 页面名字
     */
    public static void onPageStart(String page) {
        AnalyticsDispatcher.getInstance().onPageStart(page);
    }

    /**
     * 页面结束
     *
     * @param page 页面名字
     */
    public static void onPageEnd(String page) {
        AnalyticsDispatcher.getInstance().onPageEnd(page);
    }

    /**
     * 自定义事件
     *
     * @param eventId -- 自定义事件id
     */
    public static void trackEvent(String eventId) {
        AnalyticsDispatcher.getInstance().event(AppRuntime.getInstance().getContext(), eventId);
    }

    /**
     * 自定义数值
     *
     * @param eventId 自定义事件id
     * @param map     map
     * @param number  数值
     */
    public static void trackEventValue(String eventId, HashMap<String, String> map, int number) {
        AnalyticsDispatcher.getInstance().eventValue(AppRuntime.getInstance().getContext(), eventId, map, number);
    }

    /**
     * 自定义事件
     *
     * @param eventId 自定义事件id
     * @param map     map
     */
    public static void trackEventWithParams(String eventId,
                                            HashMap<String, String> map) {
        AnalyticsDispatcher.getInstance().event(AppRuntime.getInstance().getContext(), eventId, map);
    }

    /**
     * 自定义事件
     *
     * @param eventId 自定义事件id
     * @param label   label
     */
    public static void trackEventWithValue(String eventId, String label) {
        AnalyticsDispatcher.getInstance().event(AppRuntime.getInstance().getContext(), eventId, label);
    }

    /**
     * 自定义事件
     *
     * @param eventId   自定义事件id
     * @param maxJsonStr maxJsonStr
     */
    public static void trackEventWithJson(String eventId, String maxJsonStr) {

        if (TextUtils.isEmpty(maxJsonStr)) {
            return;
        }

        HashMap<String, String> valueMap = parseJsonToMap(maxJsonStr);
        AnalyticsDispatcher.getInstance().event(AppRuntime.getInstance().getContext(), eventId, valueMap);
    }

    /**
     * 自定义事件( 首次启动)
     *
     * @param eventIds 以自定义事件id为键的map
     */
    public static void trackFirstLaunch(HashMap<String, String> eventIds) {
        Set<String> keys = eventIds.keySet();
        ArrayList<String> arrayKeys = new ArrayList<String>();
        arrayKeys.addAll(keys);
        AnalyticsDispatcher.getInstance().setFirstLaunchEvent(AppRuntime.getInstance().getContext(), arrayKeys);
    }


    // 将JSON对象的各个键值转为字符串Map，解析失败时返回已解析的部分
    private static HashMap<String, String> parseJsonToMap(String maxJsonStr) {

        HashMap<String, String> valueMap = new HashMap<String, String>();
        try {
            if (!TextUtils.isEmpty(maxJsonStr)) {
                JSONObject awardJson = new JSONObject(maxJsonStr);
                JSONArray diyKeysJsonArr = awardJson.names();

                // names() 对空对象返回 null
                if (diyKeysJsonArr != null) {
                    for (int i = 0; i < diyKeysJsonArr.length(); i++) {
                        valueMap.put(diyKeysJsonArr.getString(i), awardJson.getString(diyKeysJsonArr.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return valueMap;
    }
}
