/*
 * Drives a BaseWebPage's WebView. It shows the progress view while a page loads and hides it when
 * the load ends, shows the tip view on a main-frame error, and clears history once when the page
 * asks. It also decides how each link is opened: links without a network scheme leave the WebView
 * as intents, untrusted network links are left to the WebView, and trusted ones are loaded here
 * after being recorded as the page's current URL.
 */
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

import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.web.UrlWhitelist;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

import shield.core.text.codec.strings.StringDecoder;
import shield.core.text.codec.strings.StringDecoder2;

public class WebPageClient extends WebViewClient {
    public final BaseWebPage page;

    public WebPageClient(BaseWebPage page) {
        this.page = page;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        super.doUpdateVisitedHistory(webView, url, isReload);
        // Checked on every history update; the flag is reset before clearing, so one request
        // clears the history only once.
        if (BaseWebPage.isHistoryCleared(this.page) && BaseWebPage.getWebView(this.page) != null) {
            BaseWebPage.setHistoryCleared(this.page, false);
            BaseWebPage.getWebView(this.page).clearHistory();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        LogUtils.d(StringDecoder2.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 161) + url);
        // getProgressView must not return null, here or in onPageStarted, or these callbacks
        // throw.
        BaseWebPage.getProgressView(this.page).setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        BaseWebPage.getProgressView(this.page).setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError) {
        super.onReceivedError(webView, request, webResourceError);
        // Errors in subresources and subframes are ignored; only a main-frame error loads the
        // fixed decoded address and shows the tip view.
        if (!request.isForMainFrame()) {
            return;
        }
        webView.loadUrl(StringDecoder2.decode(new byte[]{}, 226));
        BaseWebPage.getTipView(this.page).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the WebView load the URL itself.
        if (url == null) {
            return false;
        }
        LogUtils.d(StringDecoder2.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 14) + url);
        if (!URLUtil.isNetworkUrl(url)) {
            // Non-network schemes are handed to the system as an intent
            String action = StringDecoder.decode(new byte[]{}, 221);
            try {
                BaseWebPage.getActivity(this.page).startActivity(new Intent(action, Uri.parse(url)));
            } catch (Exception e) {
                LogUtils.d(StringDecoder.decode(new byte[]{}, 128), e.getMessage());
            }
            // Returns true even when no activity took the intent, so the WebView never loads such
            // a URL.
            return true;
        } else if (!UrlWhitelist.isTrustedUrl(url)) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 93));
            // Returns false, so the WebView loads the URL itself, without it being recorded as the
            // current URL and without the extra header.
            return false;
        } else {
            // Recorded before loading, so the page holds the target URL even if the load later
            // fails.
            BaseWebPage.setCurrentUrl(this.page, url);
            String currentUrl = webView.getUrl();
            LogUtils.d(StringDecoder.decode(new byte[]{}, 127), StringDecoder2.decode(new byte[]{}, 243) + currentUrl);
            // With no current page, for example on the first link in an empty WebView, there is
            // nothing to derive the header from, so the plain load below is used.
            if (!TextUtils.isEmpty(currentUrl)) {
                // Pass a header derived from the current page along with the new request
                HashMap<String, String> hashMap = new HashMap<>();
                try {
                    hashMap.put(StringDecoder.decode(new byte[]{}, 71), UrlUtils.getOrigin(webView.getUrl()));
                    webView.loadUrl(url, hashMap);
                    return true;
                } catch (Exception e) {
                    // If building the header or loading with it throws, control falls through to
                    // the plain load.
                    LogUtils.e(StringDecoder2.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 196), e);
                }
            }
            webView.loadUrl(url);
            return true;
        }
    }
}
