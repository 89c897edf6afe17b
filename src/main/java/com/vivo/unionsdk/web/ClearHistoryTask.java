/*
 * Runnable that clears the back-forward history of the bridge page's WebView, doing nothing when
 * BaseWebPage returns no WebView.
 */
package com.vivo.unionsdk.web;

import android.webkit.WebView;

import com.vivo.unionsdk.j.BaseWebPage;

/**
 * Clears the page's history now.
 */
public class ClearHistoryTask implements Runnable {
    public final WebPageView.JsBridge bridge;

    public ClearHistoryTask(WebPageView.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        WebView webView = BaseWebPage.getWebView(bridge.getPage());
        if (webView != null) {
            // WebView calls must come from the thread that owns the view, so the task has to run
            // on the main thread.
            webView.clearHistory();
        }
    }
}
