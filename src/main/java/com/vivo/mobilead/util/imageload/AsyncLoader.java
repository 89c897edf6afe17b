/*
 * Entry point for loading ad images. A lazily created singleton owns a dedicated HandlerThread,
 * and a static map tracks in-flight requests by URL. loadImage hands each non-empty URL to a
 * LoadTask on a worker thread, and that task reads the map and posts removals and
 * duplicate-request errors through this loader's handler.
 */
package com.vivo.mobilead.util.imageload;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.imageload.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.concurrent.ConcurrentHashMap;

import protect.strings.strings.decoder.decoder.StringDecoder2;
import protect.strings.strings.decoder.decoder.AdCallback;

/**
 * @desc: 广告图片加载器
 */
public class AsyncLoader {

    private HandlerThread handlerThread;

    private Handler handler;

    private volatile static AsyncLoader instance;

    /**
     * Shared by every LoadTask through getTasks; an entry marks a URL whose download is in
     * progress.
     */
    private static ConcurrentHashMap<String, LoaderTask> tasks = new ConcurrentHashMap<>();

    private AsyncLoader() {
        handlerThread = new HandlerThread(AdCallback.decode(new byte[0], 207));
        handlerThread.start();
        // The handler runs on the started thread's looper, so runnables posted through getHandler
        // execute one at a time, off the main thread.
        handler = new Handler(handlerThread.getLooper());
    }

	public static ConcurrentHashMap getTasks() {
		return tasks;
	}

	public static AsyncLoader getInstance() {
        if (instance == null) {
            synchronized (AsyncLoader.class) {
                if (instance == null) {
                    instance = new AsyncLoader();
                }
            }
        }
        return instance;
    }

	public static Handler getHandler(AsyncLoader asyncLoader) {
		return asyncLoader.handler;
	}

	/**
     * 加载广告图片
     * @param url 图片地址
     */
    public void loadImage(final String url) {
		loadImage(url, null);
    }

    /**
     * 加载广告图片
     * @param url 图片地址
     * @param listener 监听器
     */
    public void loadImage(final String url, final ImageLoadCallback listener) {
        // Null or empty URLs never reach the worker; the listener, if any, gets error code 40219
        // on the main thread.
        if (TextUtils.isEmpty(url)) {
			ThreadUtils.runOnMain(new SafeRunnable() {
				@Override
				public void safelyRun() {
					if (listener != null)
						listener.onError(new VivoAdError(StringDecoder2.decode(new byte[0], 223),
	                        40219));
				}
			});
			return;
        }


		ThreadUtils.executeOnWorker(new LoadTask(this, url, listener));
	}
}
