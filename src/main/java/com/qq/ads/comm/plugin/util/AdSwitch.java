/*
 * Reads values from the GDTADManager settings object to turn ad features on or off and to send
 * tracking requests. trackEvent checks a switch and the input, initializes
 * com.tencent.ams.render.a.a() with the app context and a configured string, then sends an HTTP
 * GET to the URL that object builds from the input. Each is*Enabled method reads one integer key
 * with default 0 and reports enabled only when the stored value is 0.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import strguard.core.core.codec.codec.AdCallback;
import strguard.core.core.codec.codec.StringDecoder;

/**
 * AdSwitch 用于控制广告的开关及事件跟踪
 * 获取和控制各类广告功能的启用或禁用状态，并提供事件跟踪功能
 */
public class AdSwitch {
    /**
     * 跟踪事件
     */
    public static void trackEvent(String sourceText) {
        // 检查服务开关是否启用
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 18), 1) == 0 ||
                android.text.TextUtils.isEmpty(sourceText)) {
            // The switch defaults to 1, so tracking runs when the key is unset and stops only when
            // the value is 0 or the text is empty.
            return;
        }

        // 初始化事件API，使用应用上下文
        com.tencent.ams.render.a.a().b(
                GDTADManager.getInstance().getAppContext(),
                GDTADManager.getInstance()
                        .getSM()
                        .getString(StringDecoder.decode(new byte[]{}, 80))
        );

        // 构建URL并发送请求
        HttpUtil.get(com.tencent.ams.render.a.a().a(sourceText));
    }

    /**
     * 检查广告功能是否启用
     */
    public static boolean isAdEnabled() {
        // An unset key yields the default 0, so the feature counts as enabled unless the config
        // stores a nonzero value, such as 1.
        return GDTADManager.getInstance().getSM()
                .getInteger(AdCallback.decode(new byte[]{}, 209), 0) == 0;
    }

    /**
     * 检查开屏广告功能是否启用
     */
    public static boolean isSplashEnabled() {
        return GDTADManager.getInstance().getSM()
                .getInteger(StringDecoder.decode(new byte[]{}, 229), 0) == 0;
    }

    /**
     * 检查特性功能是否启用
     */
    public static boolean isFeatureEnabled() {
        return GDTADManager.getInstance().getSM()
                .getInteger(StringDecoder.decode(new byte[]{}, 227), 0) == 0;
    }

}
