/*
 * Holds what ad page handling needs: the context, the page WebView, a host WebView, an extra
 * string, a dialog flag and the ad item. All fields are final and protected, so subclasses read
 * them and none changes after construction.
 */
package com.vivo.mobilead.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdItem;

/**
 * 广告页面的WebViewClient
 */
public class AdWebViewClient extends WebViewClient {
    protected final Context context;
    protected final WebView webView;
    protected final WebView hostView;
    protected final String webExtra;
    protected final boolean isDialog;
    protected final AdItem adItem;

    public AdWebViewClient(Context context, WebView webView, WebView hostView, String webExtra, boolean isDialog, AdItem adItem) {
        this.context = context;
        this.webView = webView;
        this.hostView = hostView;
        this.webExtra = webExtra;
        this.isDialog = isDialog;
        this.adItem = adItem;
    }
}
