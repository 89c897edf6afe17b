/*
 * Shows a full-screen WebView page inside a host Activity and gives that page a JavaScript bridge
 * for login, payment, cookie and process-control actions. onCreate builds the views and web
 * settings, reads a mode and a URL from mParams, and calls loadPage. loadPage adds the bridge and
 * loads the URL only when isTrustedHost accepts it. Most bridge methods check currentUrl again,
 * which setCurrentUrl overwrites, so they depend on the page now shown. pageMode and loggedIn
 * decide what onPageClosed reports when the page is destroyed.
 */
package com.vivo.unionsdk.web;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.sdkplugin.core.ExtraParams;
import com.vivo.unionsdk.ThreadHelper;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.pay2.LoginManager;
import com.vivo.unionsdk.pay2.VivoUnionManager;
import com.vivo.unionsdk.j.BaseWebPage;
import com.vivo.unionsdk.j.WebPageClient;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.DisplayUtils;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class WebPageView extends BaseWebPage {
    private WebView webView;
    private ProgressBar progressBar;
    private TextView tipView;
    /**
     * Stays -1 when no mode is supplied or the mode cannot be parsed; onPageClosed acts only on 0
     * and 1.
     */
    private int pageMode = -1;
    private String targetUrl;
    /**
     * Set by the bridge's login callback so that onPageClosed in mode 0 does not report an
     * unfinished login.
     */
    private boolean loggedIn;
    private boolean historyCleared;
    /**
     * Volatile because JavascriptInterface methods run on a WebView background thread while
     * setCurrentUrl and loadPage write this field on the UI side.
     */
    private volatile String currentUrl;
    /**
     * When true, a back press that cannot go back in history kills the game process before base
     * handling.
     */
    private boolean killGame = false;

    public WebPageView(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before initViews calls setContentView, because Android rejects window feature
        // requests once content has been set.
        mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        initWebSettings();

        // The mode is parsed before loadPage so that pageMode is already known when the page
        // starts calling the bridge.
        String modeString = (String) mParams.get(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 84));
        parseMode(modeString);

        String url = (String) mParams.get(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 212));
        loadPage(url);
        // The flag is parsed only when the checked entry is non-empty. Boolean.parseBoolean gives
        // false for null or any text other than "true" in any case.
        if (!TextUtils.isEmpty((CharSequence) mParams.get(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 87)))) {
            killGame = Boolean.parseBoolean((String) mParams.get(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 19)));
        }
    }

    private void initViews() {
        // ADJUST_RESIZE shrinks the layout above the soft keyboard, so form fields in the page
        // stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RelativeLayout layout = new RelativeLayout(mActivity);

        webView = new WebView(mActivity);
        layout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Fills the same area as the WebView and sits above it. It starts GONE, and the base page
        // can show it through getTipView.
        tipView = new TextView(mActivity);
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tipParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(tipView, tipParams);
        tipView.setText(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 237));
        tipView.setBackgroundColor(Color.WHITE);
        tipView.setGravity(Gravity.CENTER);
        tipView.setVisibility(View.GONE);
        webView.setOnTouchListener(new TouchListener(this));

        // Added last so it draws over the WebView. It is a 2dp strip, and RelativeLayout places it
        // at the top by default.
        progressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(mActivity, 2.0F));
        layout.addView(progressBar, progressParams);

        mActivity.setContentView(layout);
    }

    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true); //Set load images automatically
        settings.setDefaultTextEncodingName(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 230));

        settings.setDomStorageEnabled(true);
        // This later call replaces the LOAD_DEFAULT set above, so pages load without the HTTP
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webView.removeJavascriptInterface(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 116));
        webView.removeJavascriptInterface(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 182));
        webView.removeJavascriptInterface(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 208));
        // The client, chrome client and download handler all receive this page, so they can reach
        // its views and URL state through the overridden accessors.
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new ChromeClient(this));
        webView.setDownloadListener(new DownloadHandler(this));
    }


    // Reports an unfinished login or releases a pending payment, depending on the page mode
    private void onPageClosed() {
        // Mode 0 is a login page: closing it before a login callback reports result code 1 with no
        // account. Mode 1 is a payment page: a payment still in progress is finished with the
        // Activity.
        if (pageMode == 0) {
            if (!loggedIn) {
                LoginManager.getInstance().notifyLoginResult(1, null, -1);
            }
        } else if (pageMode == 1) {
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().onPayFinished(mActivity);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Runs before the WebView is torn down, so results are reported even when the user leaves
        // early.
        onPageClosed();
        if (webView != null) {
            // The view is detached from its parent before destroy(), then nulled; bridge and
            // logout paths check for null, so they do nothing after teardown.
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the page history. The kill and base handling happen only when there is
        // no earlier page left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (killGame) {
            AppUtils.killGame();
        }
        return super.onBackPressed();
    }


    @Override
    public void setPortrait() {
        try {
            // Set only when it differs, so no needless orientation request is made. Any exception
            // is logged rather than thrown.
            if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            String message = u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 33) + e.getMessage();
            LogUtils.e(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 216), message);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // requestCode is 9527
            case 9527:
                if (grantResults.length > 0) {
                    int permissionResult = grantResults[0];
                }
                break;
            default:
                break;
        }
    }


    private void parseMode(String modeString) {
        try {
            if (!TextUtils.isEmpty(modeString)) {
                // For example, "1" makes pageMode 1. "abc" throws NumberFormatException, which is
                // logged at debug level, and pageMode keeps -1.
                pageMode = Integer.valueOf(modeString);
            }
        } catch (NumberFormatException e) {
            String message = e.toString();
            LogUtils.d(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 125), message);
        }
    }


    /**
     * Rejects empty and non-http(s) URLs, and URLs with user info such as "user@host", whose
     * visible prefix differs from the real host. A host containing the checked marker is refused.
     * Otherwise the host must end with an entry of publicDomain to return true.
     */
    private boolean isTrustedHost(String url) {
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String[] publicDomain = {};
        Uri uri = Uri.parse(url);
        if (uri.getUserInfo() != null) {
            return false;
        }
        String temp = uri.getHost();
        String message = u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 206) + temp;
        LogUtils.i(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 6), message);
        if (!temp.contains(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 78))) {
            for (int i = 0; i < publicDomain.length; i++) {
                if (temp.endsWith(publicDomain[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each call arrives on a WebView background thread, so view work is posted to webView and
     * account callbacks go to ThreadHelper instead of running inline.
     */
    public class JsBridge {

        public WebPageView getPage() {
            return WebPageView.this;
        }

        @JavascriptInterface
        public void onVivoAccountLogin(String extraInfo) {
            LogUtils.d(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 41), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 240));

            if (!isTrustedHost(currentUrl)) {
                return;
            }

            // Set after the host check and before the tasks run, so a close that follows a trusted
            // login is not reported as a failure.
            loggedIn = true;

            // The open ID and the plugin parameters are both taken from the same extraInfo string
            // passed by the page.
            String openID = CookieHelper.getCookie(extraInfo);

            ExtraParams params = CookieHelper.parsePluginInfo(extraInfo);

            LoginManager.getInstance().setAccount(params);

            // The login task goes to the UI thread through the view. The callback task uses
            // ThreadHelper, so the two can finish in either order.
            webView.post(new AccountLoginTask(this, params, extraInfo));

            ThreadHelper.run(new AccountCallbackTask(this, params, openID));

        }


        @JavascriptInterface
        public void clearHistory(int mode) {
            if (!isTrustedHost(currentUrl)) {
                return;
            }
            // Mode 0 clears history at once through a posted task. Any other mode only sets the
            // flag, which the base page reads through isHistoryCleared.
            if (mode == 0) {
                if (webView != null) {
                    webView.post(new ClearHistoryTask(this));
                }
            } else {
                historyCleared = true;
            }
        }

        @JavascriptInterface
        public void onPayResult(int code, String channelName, String extras) {
            if (!isTrustedHost(currentUrl)) {
                return;
            }
            PayManager.getInstance().setPayResult(code, channelName, extras);
        }

        /**
         * 添加 accountSecret参数到 Cookie
         */
        @JavascriptInterface
        public void addAccountSecretParam(String extraInfo) {
            if (!isTrustedHost(currentUrl)) {
                return;
            }
            CookieHelper.updateCookies(mActivity, extraInfo);
        }

        @JavascriptInterface
        public void close() {
            finish();
        }

        @JavascriptInterface
        public void restartPay(String token, String name) {
            if (!isTrustedHost(currentUrl)) {
                return;
            }
            String message = u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 116) + token + u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 60) + name;
            LogUtils.i(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 0), message);

            PayManager.getInstance().onActivityResumed(mActivity);
        }

        /**
         * The call is logged before the host check, so untrusted attempts still show in the debug
         * log.
         */
        @JavascriptInterface
        public void doAntiAddiction(String duration, boolean isLogin) {
            LogUtils.d(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 179), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 117));

            if (!isTrustedHost(currentUrl)) {
                return;
            }

            PluginManager.getInstance().doAntiAddiction(mActivity.getApplicationContext(), duration, isLogin);
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int mode) {
            if (!isTrustedHost(currentUrl)) {
                return;
            }
            // Only mode 1 clears cookies and then syncs the device cookies again for targetUrl.
            // Other modes pass the check and do nothing.
            if (mode == 1) {
                clearAllCookie();
                if (webView != null) {
                    CookieHelper.syncDeviceCookies(mActivity, targetUrl);
                }
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            LogUtils.e(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 73), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 181));
            if (!isTrustedHost(currentUrl)) {
                return;
            }

            CookieHelper.clearAllCookies();
        }

        @JavascriptInterface
        public void forceKillGame() {
            if (!isTrustedHost(currentUrl)) {
                return;
            }

            AppUtils.killGame();
        }

        @JavascriptInterface
        public String getFingerCode() {
            // An untrusted page receives null rather than the device token.
            if (!isTrustedHost(currentUrl)) {
                return null;
            }
            return VivoUnionManager.getInstance().getDeviceToken();
        }

    }

    /**
     * Empty URLs are ignored. An untrusted URL gets the bridge name removed and is not loaded. A
     * trusted one gets the bridge and an appended parameter, then device cookies are synced for
     * the final URL before loading it.
     */
    public void loadPage(String pageURL) {
        if (TextUtils.isEmpty(pageURL)) {
            return;
        }

        if (!isTrustedHost(pageURL)) {
            if (webView != null) {
                webView.removeJavascriptInterface(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 47));
            }
            return;
        }

        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 251));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 239), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 72));
            targetUrl = UrlUtils.appendParams(pageURL, headers);
            CookieHelper.syncDeviceCookies(mActivity, targetUrl);
            // Set before loadUrl, so bridge calls made while the page is first loading pass the
            // host check against the URL that was requested.
            currentUrl = targetUrl;
            webView.loadUrl(targetUrl);
        }
    }

    /**
     * The base page reads and resets this flag, pairing it with the bridge's deferred clearHistory
     * mode.
     */
    @Override
    protected boolean isHistoryCleared() {
        return historyCleared;
    }

    @Override
    protected void setHistoryCleared(boolean cleared) {
        historyCleared = cleared;
    }

    @Override
    protected WebView getWebView() {
        return webView;
    }

    @Override
    protected View getProgressView() {
        return progressBar;
    }

    @Override
    protected View getTipView() {
        return tipView;
    }

    /**
     * Lets the base page or its client record each navigated URL, which then drives every later
     * bridge host check.
     */
    @Override
    protected void setCurrentUrl(String url) {
        currentUrl = url;
    }
}
