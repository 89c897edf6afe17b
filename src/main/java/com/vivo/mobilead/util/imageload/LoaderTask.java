/*
 * Loads one image URL: call() downloads it into the disk cache when no entry exists, then reads
 * the cached entry. It returns a bitmap, or for URLs with a given suffix a file or byte array,
 * inside an ImageLoadResult. onBitmapLoaded, onFileLoaded and onError post the outcome to each
 * registered listener on the main thread and then clear the list, so listeners are notified once.
 * TaskBuilder supplies the URL and first listener, and addListener appends more before delivery.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.DiskCacheManager;
import com.vivo.mobilead.model.ImageLoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.request.DownloadRequest;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.request.RequestTask;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import stringcodec.core.core.impl.impl.StringDecoder2;
import stringcodec.core.core.impl.impl.AdCallback;

public class LoaderTask implements Callable<ImageLoadResult> {

    /**
     * A Vector, so single add and clear calls are synchronized.
     */
    public List<ImageLoader.Listener> listeners;
    public TaskBuilder builder;

    public LoaderTask(TaskBuilder builder) {
        this.builder = builder;
        this.listeners = new Vector<ImageLoader.Listener>();
        // The builder's listener, when set, is always first in the list.
        if (TaskBuilder.getListener(builder) != null) {
            listeners.add(TaskBuilder.getListener(builder));
        }

    }

    public void addListener(ImageLoader.Listener listener) {
        listeners.add(listener);
    }

    @Override
    public ImageLoadResult call() {
        String url = TaskBuilder.getUrl(builder);
        // Gif handling depends only on the URL ending with a StringDecoder2-decoded suffix. An
        // empty or null URL counts as not gif.
        boolean isGif = !TextUtils.isEmpty(url) && url.endsWith(StringDecoder2.decode(new byte[]{}, 1));
        boolean exist = DiskCacheManager.getInstance().hasEntry(url);
        ImageLoadResult imageLoaderResult = new ImageLoadResult();
        if (!exist) {
            DownloadRequest downloadRequest = new DownloadRequest(url, null);
            RequestTask task = new RequestTask(downloadRequest);
            try {
                // Makes one retry request. The result counts as cached unless it is a
                // DownloadRequest.Result with cached false, so any other returned object is
                // treated as success.
                Object o = task.retryRequest(1);
                boolean isCache = !(o instanceof DownloadRequest.Result) || ((DownloadRequest.Result) o).cached;
                if (!isCache) {
                    String notCacheError = StringDecoder2.decode(new byte[]{}, 35);
                    // Both failure paths return code 40214 with no image data; only the message
                    // strings differ.
                    imageLoaderResult.error = new VivoAdError(notCacheError, 40214);
                    return imageLoaderResult;
                }
            } catch (RequestException e) {
                String requestError = AdCallback.decode(new byte[]{}, 101) + e.getMessage();
                LogUtil.error(StringDecoder2.decode(new byte[]{}, 221), requestError);
                String notCacheException = StringDecoder2.decode(new byte[]{}, 231);
                imageLoaderResult.error = new VivoAdError(notCacheException, 40214);
                return imageLoaderResult;
            }
        }
        // Reads always come from the disk cache, whether the entry already existed or was just
        // downloaded.
        if (!isGif) {
            imageLoaderResult.bitmap = DiskCacheManager.getInstance().getBitmap(url);
        } else {
            // On API 28 (P) and above the cached file is returned, below it the raw bytes. Only
            // one of bitmap, file or bytes is assigned per call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                imageLoaderResult.file = DiskCacheManager.getInstance().getFile(url);
            } else {
                imageLoaderResult.bytes = DiskCacheManager.getInstance().getBytes(url);
            }
        }
        return imageLoaderResult;
    }

    public void onBitmapLoaded(final Bitmap bitmap) {
        try {
            // Each listener gets its own main-thread post capturing that listener. The list is
            // cleared right after, so a second call notifies nobody.
            for (final ImageLoader.Listener listener : listeners) {
                if (listener != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onBitmapLoaded(TaskBuilder.getUrl(builder), bitmap);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e) {
            // A failure while iterating is logged and swallowed, and the list is then left
            // uncleared.
            String errorMessage = e.getMessage();
            LogUtil.error(AdCallback.decode(new byte[]{}, 30), errorMessage);
        }

    }

    public void onFileLoaded(final byte[] bytes, final File file) {
        try {
            for (final ImageLoader.Listener listener : listeners) {
                if (listener != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onFileLoaded(TaskBuilder.getUrl(builder), bytes, file);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            LogUtil.error(StringDecoder2.decode(new byte[]{}, 169), errorMessage);
        }
    }

    public void onError(final VivoAdError error) {
        // No try/catch surrounds this loop, so an exception here reaches the caller.
        for (final ImageLoader.Listener listener : listeners) {
            if (listener != null) {

                post(new SafeRunnable() {

                    @Override
                    public void safelyRun() {
                        listener.onError(error);
                    }
                });
            }
        }
        listeners.clear();
    }

    private void post(SafeRunnable runnable) {
        ThreadUtils.runOnMain(runnable);
    }


    /**
     * Holds the URL and optional listener. build() passes the builder to LoaderTask, which reads
     * the fields through the static getters.
     */
    public static class TaskBuilder {
        @NonNull
        private String url;
        private ImageLoader.Listener listener;

        public static String getUrl(TaskBuilder builder) {
            return builder.url;
        }

        public static ImageLoader.Listener getListener(TaskBuilder builder) {
            return builder.listener;
        }

        public TaskBuilder(String url) {
            setUrl(url);
        }

        public TaskBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public TaskBuilder setListener(ImageLoader.Listener listener) {
            this.listener = listener;
            return this;
        }

        public LoaderTask build() {
            return new LoaderTask(this);
        }

    }
}
