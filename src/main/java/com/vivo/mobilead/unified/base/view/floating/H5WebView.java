/*
 * Web view for a floating ad's landing page; it reports page finish and load errors to a
 * WebCallback. loadAd takes the material link URL and loads it at once if the view already has a
 * parent; otherwise it keeps the URL until preload is called. preload loads a pending URL once and
 * clears it, so later calls do not reload. The smartH5, from and preloadFlag setters only store
 * values.
 */
package com.vivo.mobilead.unified.base.view.floating;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * 悬浮广告的H5页面：加载广告的落地页，加入界面后开始加载
 */
public class H5WebView extends CommonWebView {
    private WebCallback webCallback;
    private String pendingUrl;
    private boolean smartH5;
    private int from;
    private int preloadFlag;

    public H5WebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (webCallback != null) {
                    webCallback.onLoaded();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (webCallback != null) {
                    webCallback.onError(description);
                }
            }
        });
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setPreloadFlag(int preloadFlag) {
        this.preloadFlag = preloadFlag;
    }

    public void loadAd(AdItem adItem, String errBackUrl, BackUrlInfo backUrlInfo, int adCount, int adIndex) {
        // A null ad, or one without a landing page, reports errBackUrl as the error message, and
        // pendingUrl keeps whatever it held.
        if (adItem == null || !adItem.hasLandingPage()) {
            if (webCallback != null) {
                webCallback.onError(errBackUrl);
            }
            return;
        }
        pendingUrl = adItem.getMaterial().getLinkUrl();
        // A null parent means the view is not attached yet, so the caller must call preload after
        // adding it.
        if (getParent() != null) {
            preload();
        }
    }

    public void preload() {
        // A null or empty URL, including one already loaded, is skipped.
        if (!TextUtils.isEmpty(pendingUrl)) {
            loadUrl(pendingUrl);
            pendingUrl = null;
        }
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }
}
