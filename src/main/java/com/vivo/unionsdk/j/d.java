package com.vivo.unionsdk.j;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.vivo.unionsdk.ui.BaseActivityView;

import java.util.Map;

/**
 * A page holding a WebView, as its web client (f) sees it.
 */
public abstract class d extends BaseActivityView {
    public d(Activity activity, Map params) {
        super(activity, params);
    }

    protected abstract boolean isHistoryCleared();

    protected abstract void setHistoryCleared(boolean cleared);

    protected abstract WebView getWebView();

    protected abstract View getProgressView();

    protected abstract View getTipView();

    protected abstract void setCurrentUrl(String url);

    public static boolean 士(d page) {
        return page.isHistoryCleared();
    }

    public static WebView 始(d page) {
        return page.getWebView();
    }

    public static void 驶(d page, boolean cleared) {
        page.setHistoryCleared(cleared);
    }

    public static View 式(d page) {
        return page.getProgressView();
    }

    public static View 驶(d page) {
        return page.getTipView();
    }

    public static Context 示(d page) {
        return page.mActivity;
    }

    public static void 驶(d page, String url) {
        page.setCurrentUrl(url);
    }
}
