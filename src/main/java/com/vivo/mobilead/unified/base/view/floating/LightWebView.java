/*
 * A transparent WebView, brought to the front, that shows an ad page and reports load errors.
 * setLightComponentsListener exposes a script interface wrapping the callback, and loadAdPage
 * installs the ad client before loading the URL.
 */
package com.vivo.mobilead.unified.base.view.floating;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.unified.base.callback.ComponentCallback;
import com.vivo.mobilead.unified.base.callback.ComponentJsInterface;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.web.AdWebViewClient;

import protect.strings.encoded.codec.impl.StringDecoder2;

public class LightWebView extends CommonWebView {

    private ComponentCallback listener;

    private AdItem adModel;

    public LightWebView(Context context) {
        super(context);
        initView();
    }

    public void setLightComponentsListener(ComponentCallback listener) {
        this.listener = listener;
        // With a null listener no interface is added, though the field is still overwritten.
        if (listener != null) {
            addJavascriptInterface(new ComponentJsInterface(getContext(), this.listener), StringDecoder2.decode(new byte[]{}, 185));
        }
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    public void loadAdPage(final AdItem adItem, final String url) {
        // The field is assigned before the null check, so a null ad clears it and nothing loads.
        adModel = adItem;
        if (adItem == null) {
            return;
        }
        // 设置web browser
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adItem.getWebExtra(), false, adItem) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Reports the URL given to loadAdPage, not failingUrl, with the value 1.
                AdClickReporter.report(adModel, url, 1);
            }
        });
        loadUrl(url);
    }
}
