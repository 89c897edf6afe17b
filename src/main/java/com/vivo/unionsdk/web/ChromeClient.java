/*
 * Forwards each WebView progress change, from 0 to 100, to the page's progress view. That view
 * must be a ProgressBar, or the cast throws ClassCastException.
 */
package com.vivo.unionsdk.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.vivo.unionsdk.j.BaseWebPage;

/**
 * Shows the page's load progress.
 */
public class ChromeClient extends WebChromeClient {
    public final WebPageView page;

    public ChromeClient(WebPageView page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Calling the parent first keeps the default WebChromeClient handling before the bar is
        // updated.
        super.onProgressChanged(view, newProgress);
        ((ProgressBar) BaseWebPage.getProgressView(page)).setProgress(newProgress);
    }
}
