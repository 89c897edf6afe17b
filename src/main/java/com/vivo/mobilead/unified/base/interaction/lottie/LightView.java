/*
 * Wraps a LightWebView as a template native view that loads an ad's landing page on demand. bindAd
 * stores the ad and setLightEnabled gates loading. show loads the material's link URL at most once
 * per instance, and only when the ad has a landing page. Load, error and click events from the web
 * view go to the WebCallback set by setListener, with clicks tagged ClickInfo.CLICK; pause, resume
 * and destroy are passed straight to the web view.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.ClickInfo;
import com.vivo.mobilead.unified.base.callback.ComponentCallback;
import com.vivo.mobilead.unified.base.view.floating.LightWebView;
import com.vivo.mobilead.unified.base.view.floating.WebCallback;

/**
 * 结束页的轻组件：展示时在 LightWebView 中打开广告的落地页
 */
public class LightView extends NativeViewBase {
    private final LightWebView webView;
    private boolean lightEnabled;
    private AdItem adItem;
    private WebCallback listener;
    private boolean loaded;

    public LightView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        webView = new LightWebView(context.forViewConstruction());
        // The listener field is read when each event arrives, so setListener may come after
        // construction; events before it are dropped.
        webView.setLightComponentsListener(new ComponentCallback() {
            @Override
            public void onLoaded() {
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onError(String message) {
                if (listener != null) {
                    listener.onError(message);
                }
            }

            @Override
            public void onClick(int actionType, boolean isDownload) {
                if (listener != null) {
                    listener.onClick(actionType, isDownload, ClickInfo.CLICK);
                }
            }
        });
        __mNative = webView;
    }

    public void setLightEnabled(boolean enabled) {
        lightEnabled = enabled;
    }

    public void bindAd(AdItem adItem, String sourceAppend, BackUrlInfo backUrlInfo, int reportType, int sceneType) {
        // Only the ad is kept; the other arguments are not stored.
        this.adItem = adItem;
    }

    public void setListener(WebCallback listener) {
        this.listener = listener;
    }

    public void show() {
        // loaded latches on the first load, so repeated calls do not reload. If any condition
        // fails nothing latches, and a later call can still load.
        if (lightEnabled && !loaded && adItem != null && adItem.hasLandingPage()) {
            loaded = true;
            webView.loadAdPage(adItem, adItem.getMaterial().getLinkUrl());
        }
    }

    public void setStyle(int style) {
        // 无调用方的结果取决于它：全屏样式（1）在 showLightComponent 加载页面前总被 setStyle(0) 替换，页面按同一地址打开
    }

    public void setMode(int mode) {
        // 无调用方的结果取决于它：结束页的打开方式（actionType）不改变落地页，也没有读取它的地方
    }

    public void setMuted(boolean muted) {
        // 无调用方的结果取决于它：LightComponentBinder.setComponentMuted 没有调用方
    }

    /**
     * true pauses the web view; false resumes it.
     */
    public void setPaused(boolean paused) {
        if (paused) {
            pause();
        } else {
            resume();
        }
    }

    public void pause() {
        webView.onPause();
    }

    public void resume() {
        webView.onResume();
    }

    public void destroy() {
        webView.destroy();
    }
}
