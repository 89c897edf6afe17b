/*
 * Opens in-app web screens from a shared runtime object. openWebView and openPage start
 * WebViewActivity with a WebPageInfo that carries the URL and title, and they post that work as a
 * Runnable through AdCache.application. startWebActivity starts BrowserActivity with three string
 * extras, but only when the Context is an Activity; otherwise it only logs the URL. Extra names
 * and log text come from decoder calls.
 */
package ads.sdk.internal.internal.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.browser.BrowserActivity;
import com.webview.WebViewActivity;

import ads.sdk.internal.callback.base.AdCallback;
import ads.sdk.internal.callback.manager.AdCache;
import ads.sdk.internal.callback.manager.Logger2;
import ads.internal.internal.callback.callback.AltStringDecoder;
import ads.internal.internal.callback.callback.StringDecoder2;

public class AppRuntime extends AdCallback {

    /**
     * Gets the shared instance by class from AdCallback.getInstance and casts it, so the lookup
     * must return an AppRuntime for this class.
     */
    public static AppRuntime getInstance() {
        return (AppRuntime) AdCallback.getInstance(AppRuntime.class);
    }

    public void openWebView(Context context, String url, String tittle) {
        // The intent is built and started inside the Runnable, so context, url and title are
        // captured and used whenever AdCache.application runs it.
        AdCache.application(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebViewActivity.class);
                WebPageInfo data = new WebPageInfo();
                data.url = url;
                data.title = tittle;
                intent.putExtra(StringDecoder2.decode(new byte[]{}, 46), data);
                context.startActivity(intent);
            }
        });
    }

    public void startWebActivity(Context context, String url, String main, String options) {

        // Android rejects startActivity from a non-Activity context that has no new-task flag, so
        // in that case only a log line containing the URL is written.
        if (!(context instanceof Activity)) {
            String message = AltStringDecoder.decode(new byte[]{}, 115) + url;
            Logger2.log(StringDecoder2.decode(new byte[]{}, 238), message);
        } else {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra(AltStringDecoder.decode(new byte[]{}, 72), url);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 148), main);
            intent.putExtra(AltStringDecoder.decode(new byte[]{}, 208), options);
            context.startActivity(intent);
        }
    }

    public void openPage(Context context, String url) {
        // The title is passed as null, so the WebPageInfo carries only the URL.
        openWebView(context, url, null);
    }

}
