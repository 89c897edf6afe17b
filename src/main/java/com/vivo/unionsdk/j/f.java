package com.vivo.unionsdk.j;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.utils.l;
import com.vivo.unionsdk.web.UrlWhitelist;
import com.vivo.unionsdk.utils.n;

import java.util.HashMap;

import shield.core.text.codec.strings.StringDecoder;
import shield.core.text.codec.strings.StringDecoder2;

public class f extends WebViewClient {
    public final d 驶;

    public f(d fragment) {
        this.驶 = fragment;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        super.doUpdateVisitedHistory(webView, url, isReload);
        if (d.士(this.驶) && d.始(this.驶) != null) {
            d.驶(this.驶, false);
            d.始(this.驶).clearHistory();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        l.始(StringDecoder2.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 161) + url);
        d.式(this.驶).setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        d.式(this.驶).setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError) {
        super.onReceivedError(webView, request, webResourceError);
        webView.loadUrl(StringDecoder2.decode(new byte[]{}, 226));
        d.驶(this.驶).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url == null) {
            return false;
        }
        l.始(StringDecoder2.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 14) + url);
        if (!URLUtil.isNetworkUrl(url)) {
            // Non-network schemes are handed to the system as an intent
            String action = StringDecoder.decode(new byte[]{}, 221);
            try {
                d.示(this.驶).startActivity(new Intent(action, Uri.parse(url)));
            } catch (Exception e) {
                l.始(StringDecoder.decode(new byte[]{}, 128), e.getMessage());
            }
            return true;
        } else if (!UrlWhitelist.isTrustedUrl(url)) {
            l.示(StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 93));
            return false;
        } else {
            d.驶(this.驶, url);
            String currentUrl = webView.getUrl();
            l.始(StringDecoder.decode(new byte[]{}, 127), StringDecoder2.decode(new byte[]{}, 243) + currentUrl);
            if (!TextUtils.isEmpty(currentUrl)) {
                // Pass a header derived from the current page along with the new request
                HashMap<String, String> hashMap = new HashMap<>();
                try {
                    hashMap.put(StringDecoder.decode(new byte[]{}, 71), n.始(webView.getUrl()));
                    webView.loadUrl(url, hashMap);
                    return true;
                } catch (Exception e) {
                    l.始(StringDecoder2.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 196), e);
                }
            }
            webView.loadUrl(url);
            return true;
        }
    }
}
