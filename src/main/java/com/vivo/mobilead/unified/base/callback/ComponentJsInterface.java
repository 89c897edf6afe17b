package com.vivo.mobilead.unified.base.callback;

import android.content.Context;

/**
 * 轻组件页面的脚本接口
 */
public class ComponentJsInterface {
    private final Context context;
    private final ComponentCallback callback;

    public ComponentJsInterface(Context context, ComponentCallback callback) {
        this.context = context;
        this.callback = callback;
    }
}
