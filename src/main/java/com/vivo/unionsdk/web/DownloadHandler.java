/*
 * Hands each download the page starts to whatever activity handles an ACTION_VIEW of its URL,
 * ignoring user agent, MIME type and size.
 */
package com.vivo.unionsdk.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.vivo.unionsdk.j.BaseWebPage;

/**
 * A download on the page goes to the system's browser.
 */
public class DownloadHandler implements DownloadListener {
    public final WebPageView page;

    public DownloadHandler(WebPageView page) {
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // A missing handler, a null activity or a bad URL all end in the catch, so the WebView
        // keeps working and nothing is reported to the page.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseWebPage.getActivity(page).startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
