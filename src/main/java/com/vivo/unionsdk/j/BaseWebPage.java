/*
 * Abstract base for a WebView page. It exposes its view parts and a history-cleared flag through
 * public static forwarders, which WebPageClient calls instead of the instance methods.
 */
package com.vivo.unionsdk.j;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.vivo.unionsdk.ui.BaseActivityView;

import java.util.Map;

/**
 * A page holding a WebView, as its web client (WebPageClient) sees it.
 */
public abstract class BaseWebPage extends BaseActivityView {
    public BaseWebPage(Activity activity, Map params) {
        super(activity, params);
    }

    /**
     * When true, the next history update makes WebPageClient reset this flag to false and clear
     * the WebView's back list.
     */
    protected abstract boolean isHistoryCleared();

    protected abstract void setHistoryCleared(boolean cleared);

    protected abstract WebView getWebView();

    protected abstract View getProgressView();

    protected abstract View getTipView();

    protected abstract void setCurrentUrl(String url);

    public static boolean isHistoryCleared(BaseWebPage page) {
        return page.isHistoryCleared();
    }

    public static WebView getWebView(BaseWebPage page) {
        return page.getWebView();
    }

    public static void setHistoryCleared(BaseWebPage page, boolean cleared) {
        page.setHistoryCleared(cleared);
    }

    public static View getProgressView(BaseWebPage page) {
        return page.getProgressView();
    }

    public static View getTipView(BaseWebPage page) {
        return page.getTipView();
    }

    /**
     * Returns the page's mActivity field typed as Context; WebPageClient starts intents from it.
     */
    public static Context getActivity(BaseWebPage page) {
        return page.mActivity;
    }

    public static void setCurrentUrl(BaseWebPage page, String url) {
        page.setCurrentUrl(url);
    }
}
