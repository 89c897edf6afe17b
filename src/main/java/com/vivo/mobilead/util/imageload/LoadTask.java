/*
 * Runs one image request on a worker thread. A disk-cache hit is delivered on the main thread.
 * Otherwise the task registers a LoaderTask in the loader's shared map, runs it on the background
 * executor and waits for the result, with the map entry blocking parallel requests for the same
 * URL.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache3.DiskCacheManager;
import com.vivo.mobilead.model.ImageLoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.imageload.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import protect.strings.strings.decoder.decoder.StringDecoder2;
import protect.strings.strings.decoder.decoder.AdCallback;

public class LoadTask extends SafeRunnable {

	public final AsyncLoader asyncLoader;
	public final String url;
	public final ImageLoadCallback listener;

	public LoadTask(AsyncLoader asyncLoader, String url, ImageLoadCallback listener) {
		this.asyncLoader = asyncLoader;
		this.url = url;
		this.listener = listener;
	}

	@Override public void safelyRun() {
		//查询缓存
		boolean matchesSuffix = url.endsWith(StringDecoder2.decode(new byte[0], 110));
		final Bitmap bitmap;
		final byte[] bytes;
		final File file;
		// URLs matching the suffix are cached as raw data, returned as a File from Android P on
		// and as a byte array below it. Other URLs are read as a decoded Bitmap, so at most one of
		// the three is non-null.
		if (matchesSuffix) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				file = DiskCacheManager.getInstance().getFile(url);
				bytes = null;
			} else {
				bytes = DiskCacheManager.getInstance().getBytes(url);
				file = null;
			}
			bitmap = null;
		} else {
			bitmap = DiskCacheManager.getInstance().getBitmap(url);
			file = null;
			bytes = null;
		}

		if (bitmap == null && bytes == null && file == null) {
			LoaderTask loaderTask = (LoaderTask) AsyncLoader.getTasks().get(url);
			// A duplicate with a listener gets its error on the handler thread, not the main
			// thread. A duplicate with no listener falls through to the else branch and submits a
			// new request that replaces the map entry.
			if (loaderTask != null && listener != null) {
				//避免同一时间，多次请求同一图片
				AsyncLoader.getHandler(asyncLoader).post(new Runnable() {
					@Override public void run() {
						listener.onError(new VivoAdError(StringDecoder2.decode(new byte[0],
								92),
								VivoAdError.ERROR_CODE_IMAGE));
					}
				});
			} else {
				//提交请求
				loaderTask = new LoaderTask.TaskBuilder(url).setListener(listener).build();
				AsyncLoader.getTasks().put(url, loaderTask);
				//本任务占着工作线程等待结果：请求交给另一个线程池，免得等待排在自己后面的请求
				Future<ImageLoadResult> future = ThreadUtils.BackgroundExecutorHolder.getExecutor().submit(loaderTask);
				try {
					// Waits at most 10000 ms. A timeout, an interruption, a failure inside the
					// LoaderTask or a null result all land in the catch block and are reported as
					// error 402110.
					ImageLoadResult imageBean = future.get(10000, TimeUnit.MILLISECONDS);
					VivoAdError errCode = imageBean.error;
					if (errCode == null) {
						//回调结果
						if (!url.endsWith(StringDecoder2.decode(new byte[0], 179))) {
							loaderTask.onBitmapLoaded(imageBean.bitmap);
						} else {
							loaderTask.onFileLoaded(imageBean.bytes,
									imageBean.file);
						}
					} else {
						loaderTask.onError(errCode);
					}
				} catch (Exception e) {
					if (loaderTask != null) {
						loaderTask.onError(new VivoAdError(AdCallback.decode(new byte[0], 71),
								402110));
					}
				} finally {
					// Runs in finally so the URL is freed after success, error or timeout alike;
					// being posted to the handler, the removal happens asynchronously rather than
					// right here.
					AsyncLoader.getHandler(asyncLoader).post(new Runnable() {
						@Override public void run() {
							AsyncLoader.getTasks().remove(url);
						}
					});
				}
			}
		} else {
			ThreadUtils.runOnMain(new SafeRunnable() {
				@Override public void safelyRun() {
					if (listener != null) {
						if (bytes != null) {
							listener.onFileLoaded(url, bytes, null);
						} else if (file != null) {
							listener.onFileLoaded(url, null, file);
						} else {
							listener.onBitmapLoaded(url, bitmap);
						}
					}
				}
			});
		}
	}
}
