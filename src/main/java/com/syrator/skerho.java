/*
 * Hosts a WebView that loads a URL passed in the launching Intent, shows a loading view while
 * pages load and an error layout after a main-frame failure, and reports outcomes to the caller
 * through setResult. onCreate reads the Intent extras, configures WebSettings, then attaches
 * PageClient, WebChromeHandler, DownloadHandler and JsBridge to the same WebView. PageClient and
 * the title click listener share loadState: error callbacks set it to 1 and a title tap resets it
 * to 0 before reloading, so onPageFinished knows whether to show the error layout. File choosing
 * spans three steps: onShowFileChooser stores the page's callback, startFilePicker launches a
 * chooser with request code 36865, and onActivityResult delivers the picked Uri and clears the
 * callback. Downloads pass through a confirmation dialog before being queued with DownloadService.
 */
package com.syrator;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.game.vivo.R;

import java.math.BigDecimal;
import java.util.Locale;

import sdk.base.base.util.util.StringDecoder;
import sdk.base.base.util.util.StringDecoder2;
import sdk.core.base.base.download.DownloadTask;
import sdk.core.base.util.log.Logger2;
import sdk.core.base.util.sdk.DownloadService;

public class skerho extends Activity {

   /**
    * Single WebView for the activity; PageClient's error handler also reaches it through
    * getWebView.
    */
   public WebView webView;
   /**
    * Error layout: hidden on page start, on URL override and on a title tap, and shown when a
    * main-frame error arrives or a page finishes while loadState is 1.
    */
   public RelativeLayout loadingLayout;
   /**
    * The click listener is attached to this view, while page and extra titles are written to the
    * separate view R.id.isk.
    */
   public TextView titleView; // 标题控件，点击时重新加载

   /**
    * Latest value from onProgressChanged, in WebChromeClient's 0 to 100 range.
    */
   public int progress;

   // 文件选择回调
   public ValueCallback<Uri[]> filePathCallback;

   // 加载流程相关变量
   public View loadingView = null;
   /**
    * Set to 1 by either onReceivedError overload and back to 0 only by the title click;
    * onPageFinished reads it through getLoadState.
    */
   public int loadState = 0; // 当前加载状态：0 正常，1 加载失败

   @SuppressLint("SetJavaScriptEnabled")
   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

       // The returned package name is not stored.
       getPackageName();

       // The layout must be set first, because every findViewById below depends on it.
       setContentView(R.layout.hlr); // 设置布局

       // 初始化视图
       loadingView = findViewById(R.id.m0v);
       loadingLayout = (RelativeLayout) findViewById(R.id.hn2);
       titleView = (TextView) findViewById(R.id.buf);

       // The error layout starts hidden and only appears after a failed load.
       loadingLayout.setVisibility(View.GONE);

       // 按系统语言更换加载视图的提示文字
       TextView loadingTextView = (TextView) findViewById(R.id.krd);
       if (loadingTextView != null) {
           // getLanguage gives a lowercase ISO 639 code, compared case-insensitively; when it does
           // not match, the loading text is replaced.
           String language_info = getResources().getConfiguration().locale.getLanguage();
           if (!language_info.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 46))) {
               loadingTextView.setText(StringDecoder.decode(new byte[]{}, 6));
           }
       }

       // 从布局文件初始化 WebView
       webView = findViewById(R.id.b3y);

       WebSettings settings = webView.getSettings();

       // JavaScript and DOM storage are needed for page scripts and for the JsBridge calls
       // installed below.
       settings.setJavaScriptEnabled(true);
       settings.setDomStorageEnabled(true);
       settings.setAllowContentAccess(true);
       settings.setAllowFileAccess(true);
       settings.setAllowFileAccessFromFileURLs(true);
       // Wide viewport together with overview mode makes a page zoom out to fit the screen width.
       settings.setUseWideViewPort(true);
       settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
       settings.setJavaScriptCanOpenWindowsAutomatically(true);
       settings.setLoadWithOverviewMode(true);
       // 不显示缩放控件
       settings.setDisplayZoomControls(false);

       // Mixed content mode exists only from API 21, so older devices skip it.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
       }
       // Safe browsing settings exist only from API 26.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
           settings.setSafeBrowsingEnabled(true);
       }

       // 从 Intent 中读取参数
       Intent intent = getIntent();
       // Three extras drive the page: url is required, layoutExtra only matters when non-null, and
       // titleExtra controls zoom, text size and the header title.
       String url = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 222));
       String layoutExtra = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 58));
       String titleExtra = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 200));

       // 特定类型时启用缩放控件
       if (!TextUtils.isEmpty(titleExtra)
               && (titleExtra.equals(StringDecoder.decode(new byte[]{}, 116))
                   || titleExtra.equals(StringDecoder.decode(new byte[]{}, 9)))) {
           // Built-in zoom allows pinch zooming, and with display zoom controls off no on-screen
           // buttons appear.
           settings.setBuiltInZoomControls(true);
       } else {
           settings.setBuiltInZoomControls(false);
       }

       // 竖屏且为特定类型时，根据屏宽动态调整文字缩放比例
       int orientation = getResources().getConfiguration().orientation;
       if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
           // 横屏不做特殊处理
       } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
           // Text zoom is adjusted only in portrait and only for one decoded titleExtra value.
           if (!TextUtils.isEmpty(titleExtra)
                   && titleExtra.equals(StringDecoder.decode(new byte[]{}, 89))) {
               Resources resources = getResources();
               DisplayMetrics dm = resources.getDisplayMetrics();
               float width = dm.widthPixels;
               // Width is scaled against 860 pixels, rounded to two decimals and capped at 1.0;
               // for example 720 px gives 0.8372, then 0.84, and text zoom 230 × 0.84 = 193.2,
               // truncated to 193, while 1080 px gives 1.26, capped to 1.0, and text zoom 230.
               double scale = (width / 860f);
               BigDecimal decimal = new BigDecimal(scale);
               decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
               scale = decimal.doubleValue();
               settings.setTextZoom((int) (230 * Math.min(scale, 1.0)));
           }
       }

       // URL 为空时提示并关闭页面，否则加载 URL
       if (null == url) {
           Locale locale = getResources().getConfiguration().locale;
           String language = locale.getLanguage();
           String toastString = null;
           if (language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 142))) {
               toastString = StringDecoder2.decode(new byte[]{}, 239);
           } else {
               toastString = StringDecoder.decode(new byte[]{}, 59);
           }
           Toast.makeText(this, toastString, Toast.LENGTH_SHORT).show();
           finish();
       } else {
           webView.loadUrl(url);
       }

       // url 打印在终端
       String urlString = StringDecoder2.decode(new byte[]{}, 166) + url;
       Logger2.d(StringDecoder.decode(new byte[]{}, 108), urlString);

        // 标题点击重新加载原始 URL
        titleView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A 300 ms fade from 0 to 1 gives visual feedback for the tap.
                        ObjectAnimator alpha =
                                ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0f, 1f});
                        alpha.setDuration(300);
                        alpha.start();

                        if (webView != null) {
                            loadingLayout.setVisibility(View.GONE);

                            // url is the Intent value captured from onCreate, so a tap reloads the
                            // starting page, not the current one.
                            if (!TextUtils.isEmpty(url)) {
                                if(null != loadingView){
                                    loadingView.setVisibility(View.VISIBLE);
                                }
                                // Resetting the state before reloading keeps onPageFinished from
                                // showing the error layout unless a new error arrives.
                                loadState = 0;
                                webView.loadUrl(url);
                            }
                        }
                    }
                });

       // 设置 WebClient
       webView.setWebViewClient(new PageClient());
       webView.setWebChromeClient(new WebChromeHandler());
       webView.setDownloadListener(new DownloadHandler());
       // 加载 JS 桥接
       webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 241));

       // 设置标题
        if (null != titleExtra) {
            TextView textView = (TextView) findViewById(R.id.isk);
            textView.setText(titleExtra);
        }

       // 移除按钮并让 WebView 占满标题栏下方区域
       if (null != layoutExtra) {
           ImageButton imageButton = (ImageButton) findViewById(R.id.y67);
           if (null != imageButton) {
               ViewGroup viewGroup = (ViewGroup) imageButton.getParent();
               if (null != viewGroup) {
                   viewGroup.removeView(imageButton);
               }

               RelativeLayout.LayoutParams webViewLayoutParams =
                       new RelativeLayout.LayoutParams(
                               ViewGroup.LayoutParams.MATCH_PARENT,
                               ViewGroup.LayoutParams.MATCH_PARENT);
               webViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.z2n);
               webViewLayoutParams.setMargins(0, 0, 0, 0);
               webView.setLayoutParams(webViewLayoutParams);
           }
       }
   }

    // 处理返回键
    @Override
    public void onBackPressed() {
        // Back always closes the activity, even when the WebView has history; the caller receives
        // the last code given to setResult, or RESULT_CANCELED if none was set.
        finish();
    }

    /**
     * Behaves exactly like the back key.
     */
    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    public void onFreegetButtonClick(View view) {

        // 关闭页面并返回结果码 2
        setResult(Activity.RESULT_FIRST_USER + 1);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean consumed = false;
        // Back is handled here and never navigates the WebView's history; other keys go to the
        // default handling.
        if( keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            consumed = true;
        }
        else {
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }


    // 打开文件选择器
    public final void startFilePicker() {
        // The action, category and MIME type come from decoded strings; the chooser wraps the pick
        // Intent so the user can choose an app.
        Intent intentPick = new Intent(StringDecoder2.decode(new byte[]{}, 180));
        intentPick.addCategory(StringDecoder.decode(new byte[]{}, 37));
        intentPick.setType(StringDecoder2.decode(new byte[]{}, 185));

        Intent intentCreate = Intent.createChooser(intentPick, StringDecoder.decode(new byte[]{}, 156));

        // Request code 36865 must match the case in onActivityResult, or the picked file never
        // reaches the page.
        startActivityForResult(intentCreate, 36865);
    }

    /**
     * 文件选择器返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String resultLog = StringDecoder2.decode(new byte[]{}, 39) + requestCode + StringDecoder2.decode(new byte[]{}, 209);
        Log.d(StringDecoder2.decode(new byte[]{}, 68), resultLog);

        // The callback is cleared at the end only after a value was delivered, so the stored
        // callback is used at most once; the early returns leave it in place.
        switch (resultCode) {

            case RESULT_OK:

                switch (requestCode) {

                    case 36865:

                        if (null == filePathCallback) {
                            return;
                        }
                        // A null Intent or missing Uri still sends a one-element array holding
                        // null.
                        Uri result = (null == data) ? null : data.getData();
                        filePathCallback.onReceiveValue(new Uri[] {result});

                        break;

                    default:

                        return;
                }
                break;
            case RESULT_CANCELED:

                if (null == filePathCallback) {
                    return;
                } else {
                    // Passing null tells the WebView that the file choice was cancelled.
                    filePathCallback.onReceiveValue(null);
                }
                break;
            default:
                return;
        }

        filePathCallback = null;
    }

    // 支持文件选择的 WebChromeClient
    public class WebChromeHandler extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
            String logJS = StringDecoder.decode(new byte[]{}, 240) + message;
            Log.d(StringDecoder2.decode(new byte[]{}, 25), logJS);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());

            String language_info = getResources().getConfiguration().locale.getLanguage();
            // The title and button text are picked by comparing the device language with a decoded
            // code.
            final String title = language_info.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 213))
                    ? StringDecoder2.decode(new byte[]{}, 39) : StringDecoder.decode(new byte[]{}, 77);
            final String btncn = language_info.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 213))
                    ? StringDecoder.decode(new byte[]{}, 140) : StringDecoder.decode(new byte[]{}, 254);

            builder.setTitle(title).setMessage(message).setPositiveButton(btncn, null);
            // The key listener consumes every key, including back, and the dialog is not
            // cancelable, so only the positive button, which dismisses by default, closes it.
            builder.setOnKeyListener(
                    new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            String infolog = StringDecoder2.decode(new byte[]{}, 192) + keyCode
                                    + StringDecoder.decode(new byte[]{}, 68) + event;
                            Log.v(StringDecoder.decode(new byte[]{}, 71), infolog);
                            return true;
                        }
                    });
            builder.setCancelable(false);
            builder.create().show();
            result.confirm();

            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            String stateLog = StringDecoder.decode(new byte[]{}, 196) + newProgress;
            Log.d(StringDecoder2.decode(new byte[]{}, 57), stateLog);

            // Stores the value in the activity field rather than updating a view.
            progress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            super.onReceivedTitle(view, title);
            String titleLog = StringDecoder.decode(new byte[]{}, 32) + title;
            Log.d(StringDecoder.decode(new byte[]{}, 235), titleLog);
            // The page title is shown only when the title extra read here is null or empty, so an
            // extra set by the caller always wins.
            Intent intent = getIntent();
            String titleExtra = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 5));
            TextView tv = (TextView) findViewById(R.id.isk);
            if (titleExtra == null || titleExtra.length() == 0) {
                tv.setText(title);
            }
        }

        // 处理WebView的文件选择
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            Log.d(StringDecoder2.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 30));

            // Any earlier callback is replaced; FileChooserParams such as accepted types are not
            // used by the picker.
            skerho.this.filePathCallback = filePathCallback;

            startFilePicker();

            // Returning true tells the WebView that this class will invoke the callback, which
            // onActivityResult does.
            return true;
        }
    }

    public class PageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String url) {
            Log.d(StringDecoder2.decode(new byte[]{}, 30), StringDecoder2.decode(new byte[]{}, 143));

            // 页面加载完成，隐藏loadingView
            if (null != loadingView) {
                // This also runs for the loads issued from the error handlers, so the loading view
                // is hidden after them too.
                loadingView.setVisibility(View.GONE);
            }

            // 加载失败时显示 loadingLayout
            if (1 == getLoadState(skerho.this) && null != loadingLayout) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            Log.d(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 180));
            // 页面开始加载时，显示加载中的界面
            loadingLayout.setVisibility(View.GONE);
            if(null != loadingView){
                loadingView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

            String descriptionLog = StringDecoder.decode(new byte[]{}, 253) + description;
            Log.d(StringDecoder.decode(new byte[]{}, 243), descriptionLog);
            loadState = 1;

            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }

            if (null != webView) {
                // The failed page is replaced by two loadUrl calls on the same WebView; the second
                // reaches it through getWebView.
                webView.loadUrl(StringDecoder2.decode(new byte[]{}, 17));
                getWebView(skerho.this).loadUrl(StringDecoder2.decode(new byte[]{}, 147)
                        + StringDecoder.decode(new byte[]{}, 197));
            }

            if (null != loadingLayout) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * This overload exists from API 23 and reports errors for subresources too.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(
                WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            // Failures of images, scripts and other subresources are ignored so they don't replace
            // a working page.
            if (!webResourceRequest.isForMainFrame()) {
                return;
            }

            String errorString = StringDecoder2.decode(new byte[]{}, 0) + webResourceError;
            Log.d(StringDecoder2.decode(new byte[]{}, 44), errorString);
            loadState = 1;

            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }

            if (null != webView) {
                webView.loadUrl(StringDecoder.decode(new byte[]{}, 188));
                getWebView(skerho.this).loadUrl(StringDecoder2.decode(new byte[]{}, 55)
                        + StringDecoder.decode(new byte[]{}, 105));
            }

            if (null != loadingLayout) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(StringDecoder2.decode(new byte[]{}, 67), StringDecoder2.decode(new byte[]{}, 244));
            // 隐藏loadingLayout
            loadingLayout.setVisibility(View.GONE);
            // URLs with either decoded prefix stay in the WebView; returning false lets it load
            // them itself.
            if (url.startsWith(StringDecoder.decode(new byte[]{}, 227))
                    || url.startsWith(StringDecoder2.decode(new byte[]{}, 60))) {

                return false;
            }
            // 其他链接交给外部应用处理
            try {
                Uri uri = Uri.parse(url);
                // Other schemes are handed to an external activity built from a decoded action; if
                // startActivity throws, for example when no app can handle the Uri, false lets the
                // WebView try the URL itself.
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 159), uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                // 无法启动时不拦截
            }
            return false;
        }
    }

    // 下载处理类
    public class DownloadHandler implements DownloadListener {

        /**
         * The confirmation dialog that is currently open, or null when none is open.
         */
        public Dialog dialog;
        /**
         * Last URL requested; a second download started while the dialog is still showing
         * overwrites it, so confirming downloads the newer URL.
         */
        public String url;

        /**
         * Called from the dialog's positive button; it only forwards to enqueueDownload.
         */
        public static void confirmAndDownload(DownloadHandler handler, String url) {
            handler.enqueueDownload(url);
        }

        @Override
        public void onDownloadStart(
                String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // User agent, content disposition, MIME type and length are ignored; only the URL is
            // used.
            showDownloadDialog(url);
        }

        public final void showDownloadDialog(String url) {
            this.url = url;

            // The isShowing check also covers a dialog closed by back, which leaves the field
            // non-null but allows a new dialog.
            if (dialog == null || !dialog.isShowing()) {
                Locale locale = getResources().getConfiguration().locale;
                String language = locale.getLanguage();
                String dialogTitle = StringDecoder.decode(new byte[]{}, 3);
                String dialogMessage = StringDecoder.decode(new byte[]{}, 87);
                String positiveText = StringDecoder.decode(new byte[]{}, 173);
                String negativeText = StringDecoder2.decode(new byte[]{}, 182);
                // Text defaults to one language set and switches to the other when the device
                // language is not the decoded code.
                if (!language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 181))) {
                    dialogTitle = StringDecoder.decode(new byte[]{}, 12);
                    dialogMessage = StringDecoder2.decode(new byte[]{}, 163);
                    positiveText = StringDecoder2.decode(new byte[]{}, 222);
                    negativeText = StringDecoder.decode(new byte[]{}, 105);
                }

                dialog =
                        new AlertDialog.Builder(skerho.this)
                                .setTitle(dialogTitle)
                                .setMessage(dialogMessage)
                                .setPositiveButton(
                                        positiveText,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                confirmAndDownload(DownloadHandler.this, DownloadHandler.this.url);
                                                // Clearing the field after either button lets the
                                                // next download open a fresh dialog.
                                                dialog = null;
                                            }
                                        })
                                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialog = null;
                                    }
                                })
                                .show();
                // Outside taps don't dismiss the dialog, so only a button or back closes it.
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        public final void enqueueDownload(String url) {
            // Only task.url and task.title reach the DownloadService request below.
            DownloadTask task = new DownloadTask();
            task.downloadId = 0;
            task.progress = 0;
            task.state = 1;
            String language = getResources().getConfiguration().locale.getLanguage();
            String title = language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 30))
                    ? StringDecoder.decode(new byte[]{}, 141) : StringDecoder.decode(new byte[]{}, 48);
            task.title = title;
            task.url = url;
            task.notifyId = 0;
            DownloadService SRDownloadManager = DownloadService.create(skerho.this);
            DownloadService.Request ability = new DownloadService.Request(task.url);
            ability.setTitle(task.title);
            // Appending the current time in milliseconds gives each queued request its own
            // description.
            ability.setDescription(StringDecoder2.decode(new byte[]{}, 43) + System.currentTimeMillis());
            SRDownloadManager.enqueue(ability);
        }
    }

    /**
     * WebView calls these methods on its own background thread, not the UI thread.
     */
    public final class JsBridge {

        @JavascriptInterface
        public void giveReward(String json) {
            // setResult only records the result; it is delivered when the activity finishes, and a
            // later setResult call replaces it.
            Intent data = new Intent();
            data.putExtra(StringDecoder.decode(new byte[]{}, 196), json);
            setResult(2, data);
        }

        @JavascriptInterface
        public void jumpTo(String url) {
            Intent data = new Intent();
            data.putExtra(StringDecoder.decode(new byte[]{}, 80), url);
            // RESULT_FIRST_USER is 1, so this sends code 3, separate from the code 2 used by
            // giveReward and onFreegetButtonClick.
            setResult(Activity.RESULT_FIRST_USER + 2, data);
        }

        @JavascriptInterface
        public void goback() {
            // Finishes the activity, delivering whichever result the page set last.
            skerho.this.onBackPressed();
        }
    }

    // 供内部类访问的辅助方法
    public static WebView getWebView(skerho activity) {
        return activity.webView;    }
    public static int getLoadState(skerho activity) {
        return activity.loadState;    }
    public static ValueCallback setFilePathCallback(skerho activity, ValueCallback newValue) {
        activity.filePathCallback = newValue;
        return newValue;    }
    public static int setLoadState(skerho activity, int newValue) {
        activity.loadState = newValue;
        return newValue;    }
    // 触发文件选择器：把 startFilePicker 暴露给内部类调用
    public static void triggerFilePicker(skerho activity) {
        activity.startFilePicker();    }
    public static RelativeLayout getLoadingLayout(skerho activity) {
        return activity.loadingLayout;    }
    public static int setProgress(skerho activity, int newValue) {
        activity.progress = newValue;
        return newValue;    }}
