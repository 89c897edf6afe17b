/*
 * Reads whether a close or interaction widget is on and its size in dp. It converts that size to
 * pixels, using a default that the caller supplies.
 */
package com.vivo.ad.model;

import android.content.Context;

import com.vivo.mobilead.util.DensityUtil;

import org.json.JSONObject;

/**
 * 关闭/互动挂件：是否启用及大小(dp)，未下发大小时用默认值
 */
public class AdWidgetData {
    private boolean enabled;
    private float width;
    private float height;

    public AdWidgetData(JSONObject json) {
        enabled = json.optBoolean("enabled");
        width = (float) json.optDouble("width", 0);
        height = (float) json.optDouble("height", 0);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getWidth(Context context, float defaultDp) {
        // A width that is 0, negative or missing falls back to defaultDp. A widget sent with width
        // 24 uses 24 dp, and one without a width uses the default.
        return DensityUtil.dp2px(context, width > 0 ? width : defaultDp);
    }

    public int getHeight(Context context, float defaultDp) {
        return DensityUtil.dp2px(context, height > 0 ? height : defaultDp);
    }
}
