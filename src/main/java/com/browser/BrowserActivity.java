/*
 * A one-screen activity that builds a WebView in code, keeps link navigation inside it with a
 * plain WebViewClient, and loads the URL from its launch intent.
 */
package com.browser;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ads.internal.internal.callback.callback.AltStringDecoder;

// Shows the web page whose URL it is handed
public class BrowserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra's key is made at runtime by the decoder, so callers must put the URL under
        // that same key; with no URL the activity closes at once.
        String url = getIntent().getStringExtra(AltStringDecoder.decode(new byte[]{}, 72));
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }
}
