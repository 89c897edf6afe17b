/*
 * Holds a row's data between setData and bindData. PermissionAdapter calls createView, then
 * setData, then bindData, so the data is still null when createView runs there.
 */
package com.vivo.ad.ui;

import android.content.Context;
import android.view.View;

/**
 * 列表一行：createView 建出视图，bindData 填入 setData 给的数据
 */
public abstract class BaseItemView<T> {
    protected Context context;
    private T data;

    public BaseItemView(Context context) {
        this.context = context;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public abstract void bindData();

    public abstract View createView();
}
