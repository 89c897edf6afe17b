/*
 * Bridge exposed to a WebView page. Each @JavascriptInterface method reposts its call onto the
 * main thread and then passes it to the ComponentCallback. This is needed because WebView calls
 * these methods on a background thread.
 */
package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * 轻组件页面的脚本接口：页面加载完成、出错、点击时调用，回调在主线程
 */
public class ComponentJsInterface {
    private final Context context;
    private final ComponentCallback callback;
    /**
     * Tied to the main looper, so every callback runs on the UI thread in the order the page made
     * its calls.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * callback must not be null. A null callback only fails later, inside the posted runnable on
     * the main thread.
     */
    public ComponentJsInterface(Context context, ComponentCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @JavascriptInterface
    public void loaded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded();
            }
        });
    }

    @JavascriptInterface
    public void error(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(message);
            }
        });
    }

    @JavascriptInterface
    public void click(final int actionType, final boolean isDownload) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onClick(actionType, isDownload);
            }
        });
    }
}
