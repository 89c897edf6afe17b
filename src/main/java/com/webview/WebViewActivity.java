/*
 * Activity that shows one WebView and loads the URL of the WebPageInfo passed in its intent, using
 * the page title as the activity title when one is set. It closes at once when the extra is
 * missing.
 */
package com.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ads.internal.internal.callback.callback.StringDecoder2;
import ads.sdk.internal.internal.runtime.WebPageInfo;

// Shows the web page it is handed, with its title
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps navigations inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The cast throws ClassCastException if the extra under this key holds another
        // Serializable type.
        WebPageInfo page = (WebPageInfo) getIntent().getSerializableExtra(StringDecoder2.decode(new byte[]{}, 46));
        if (page == null) {
            finish();
            return;
        }
        if (page.title != null) {
            setTitle(page.title);
        }
        webView.loadUrl(page.url);
    }
}
