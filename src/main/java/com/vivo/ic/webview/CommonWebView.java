/*
 * A WebView that turns on JavaScript in its settings as soon as it is constructed.
 */
package com.vivo.ic.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * 打开脚本的WebView，供广告页面使用
 */
public class CommonWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public CommonWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
