/*
 * Runs one resumable HTTP download as a WorkManager job: startWork wraps doWork in a future,
 * doWork reads the job's input data and hands it to downloadFile, and the OkHttp reply handler
 * streams the body into a local file. The result future is finished through the inner Callback
 * built in doWork, so every outcome of downloadFile has to reach it through onResponse or
 * onFailure. Progress, completion and errors are broadcast as AppRuntime events on the default
 * EventBus. The fields are shared between the calling thread, the OkHttp callback thread and
 * onStopped, which cancels the stored call.
 */
package com.NorreLia.ActivityHolder.core.download;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import com.NorreLia.ActivityHolder.core.util.Logger2;
import com.NorreLia.ActivityHolder.core.util.GiftParamStore;
import com.support.lib.text.codec.AdCallback;
import com.NorreLia.ActivityHolder.core.data.AdManager;
import com.support.lib.text.codec.AdUtil;
import com.NorreLia.ActivityHolder.core.util.FileScanner;

/**
 * The fields hold per-run download state: the open output file, the byte count already on disk,
 * the live call and the last progress percent reported.
 */
public class AppConfig extends ListenableWorker {
    public RandomAccessFile file;
    public long downloaded;
    public Call call;
    public int lastProgress;
    public OkHttpClient client;

    public AppConfig(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Builds the completer-backed callback, reads the typed input values with their defaults, and
     * starts the download; the callback object is returned to getFuture, which uses it only as a
     * label for the future.
     */
    private Object doWork(CallbackToFutureAdapter.Completer<ListenableWorker.Result>
                                  completer) {
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, final IOException fail) {
                // An IOException here, including one caused by cancellation, fails the WorkManager
                // future instead of returning a failure Result.
                completer.setException(fail);
            }

            @Override
            public void onResponse(Call call, final Response response) {

                // Success is reported only after downloadFile has finished writing and recording
                // the file.
                completer.set(ListenableWorker.Result.success());
            }
        };

        Data inputData = getInputData();
        String url = inputData.getString(AdCallback.timer(new byte[]{}, 210));
        String savePath = inputData.getString(AdCallback.timer(new byte[]{}, 138));
        boolean collectDb = inputData.getBoolean(AdUtil.decode(new byte[]{}, 181), false);
        int taskId = inputData.getInt(AdUtil.decode(new byte[]{}, 233), 1);


        int type = inputData.getInt(AdUtil.decode(new byte[]{}, 79), 1);
        long downloadId = inputData.getLong(AdCallback.timer(new byte[]{}, 4), -1);
        boolean scanMedia = inputData.getBoolean(AdCallback.timer(new byte[]{}, 7), true);
        String name = inputData.getString(AdUtil.decode(new byte[]{}, 37));

        String remark = inputData.getString(AdCallback.timer(new byte[]{}, 84));
        downloadFile(url, savePath, downloadId, name, remark, collectDb, scanMedia, taskId, type, callback);
        return callback;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();

        // Cancelling the stored call makes OkHttp call onFailure, which posts an error event and
        // fails the future; before enqueue, call is still null.
        Logger2.log(AdUtil.decode(new byte[]{}, 13), AdUtil.decode(new byte[]{}, 22));

        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // getFuture hands doWork a completer that is later completed from OkHttp's callback
        // thread.
        return CallbackToFutureAdapter.getFuture(this::doWork);
    }

    /**
     * Progress is written to AdManager only when the job asked for database collection.
     */
    public final void logEvent(int progress, String url, boolean collectDb) {
        if (collectDb) {
            AdManager.getInstance(getApplicationContext()).log(progress, url);
        }
    }

    public final void logDownload(boolean collectDb, String name, String remarkName, int taskId, int type, String url) {
        if (collectDb) {
            AdManager.getInstance(getApplicationContext()).addDownload(name, remarkName, url, taskId, type);
        }
    }

    public void postEvent(AppRuntime appRuntime) {
        EventBus.getDefault().post(appRuntime);
    }

    /**
     * Runs after the whole body has been written: records the file when collectDb is set, saves
     * the url-to-path mapping in GiftParamStore, and optionally asks FileScanner to index the
     * file.
     */
    public final void completeFile(String savePath, String url, boolean collectDb, boolean scanMedia) {
        File file = new File(savePath);
        if (collectDb) {
            AdManager.getInstance(getApplicationContext()).addFile(file, url);
        }
        GiftParamStore.put(AdCallback.timer(new byte[]{}, 19), url, savePath);
        if (scanMedia) {
            FileScanner.scan(getApplicationContext(), file);
        }
    }

    /**
     * The local name is savePath plus a fixed suffix, and the byte count already on disk becomes
     * the start of the Range header, so a rerun of the job asks only for the missing tail.
     */
    public void downloadFile(String url, String savePath, long downloadId, String name, String remarkName, boolean collectDb, boolean scanMedia, int taskId, int type, Callback callback) {

        File file = new File(savePath + AdUtil.decode(new byte[]{}, 254));

        Logger2.log(AdUtil.decode(new byte[]{}, 114), AdUtil.decode(new byte[]{}, 66) + file.getPath());

        // An existing partial file is reopened so the download can resume after its bytes
        if (file.exists() && !file.isDirectory()) {
            try {
                this.file = new RandomAccessFile(file, AdUtil.decode(new byte[]{}, 188));
                // length() gives the resume offset; with no partial file, downloaded stays zero
                // and the request asks for the file from byte 0.
                downloaded = this.file.length();
            } catch (FileNotFoundException fileNotFoundException) {
                callback.onFailure(null, fileNotFoundException);
            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        } else {
            downloaded = 0;
        }
        Logger2.info(AdUtil.decode(new byte[]{}, 74), AdUtil.decode(new byte[]{}, 73) + downloaded);
        client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .header(AdCallback.timer(new byte[]{}, 49), AdUtil.decode(new byte[]{}, 238) + downloaded + AdCallback.timer(new byte[]{}, 28))
                .build();
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                postEvent(new AppRuntime(downloadId, 3, (int) downloadId, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                int code = response.code();
                Logger2.log(AdUtil.decode(new byte[]{}, 236), AdUtil.decode(new byte[]{}, 225) + code);

                // 206 means the server honoured the range, so writing resumes at downloaded; 200
                // means it sent the whole file, so writing restarts at offset 0.
                if (code == 206 || code == 200) {
                    long contentLength = 0;
                    InputStream inputStream = null;
                    byte[] buff = new byte[2048];
                    int len;
                    try {
                        contentLength = response.body().contentLength();
                        Logger2.log(AdUtil.decode(new byte[]{}, 163), AdCallback.timer(new byte[]{}, 160) + contentLength);
                        logDownload(collectDb, name, remarkName, taskId, type, url);
                        // Posts the status-0 event before any bytes are read, after the download
                        // has been recorded in AdManager.
                        postEvent(new AppRuntime(downloadId, 0, 0, (int) (1.0f * contentLength / contentLength * 100.0f)));
                        inputStream = response.body().byteStream();
                        // The partial file opened earlier is reused; otherwise a new
                        // RandomAccessFile is created here.
                        if (AppConfig.this.file == null) {
                            AppConfig.this.file = new RandomAccessFile(file, AdUtil.decode(new byte[]{}, 83));
                        }
                        long current = code == 206 ? downloaded : 0;
                        // sum is the expected final size; for example 4000 bytes on disk plus a
                        // 6000-byte 206 body gives 10000, so after 1000 more bytes current is 5000
                        // and progress is 50.
                        long sum = current + contentLength;
                        // continue writing after the bytes already on disk, or from the start for a full reply
                        AppConfig.this.file.seek(current);
                        while ((len = inputStream.read(buff)) != -1) {
                            current += len;
                            AppConfig.this.file.write(buff, 0, len);
                            int progress = (int) (current * 1.0f / sum * 100.0f);
                            // lastProgress only rises, so at most one event is sent per whole
                            // percent; if contentLength is -1 (unknown) and nothing was on disk,
                            // sum is -1, progress is negative and no progress events are sent.
                            if (progress > lastProgress) {
                                lastProgress = progress;

                                long position = AppConfig.this.file.getFilePointer();
                                Logger2.log(AdUtil.decode(new byte[]{}, 78), AdCallback.timer(new byte[]{}, 123) + progress);
                                Logger2.log(AdUtil.decode(new byte[]{}, 50), AdUtil.decode(new byte[]{}, 170) + position);
                                logEvent(progress, url, collectDb);
                                postEvent(new AppRuntime(downloadId, 1, progress, position));
                            }
                        }
                        // Completion work and the status-2 event carrying the path come before the
                        // future is set, so listeners see the finished file first.
                        completeFile(file.getPath(), url, collectDb, scanMedia);
                        postEvent(new AppRuntime(downloadId, 2, file.getPath()));
                        callback.onResponse(call, response);
                    } catch (IOException e) {
                        // A read or write error posts the status-3 event with its message and
                        // fails the future; bytes already written stay on disk for a later resume.
                        postEvent(new AppRuntime(downloadId, 3, (int) downloadId, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        // Closes the stream and the file on every path out of the try block; close
                        // errors are ignored so they cannot replace the outcome already reported.
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (AppConfig.this.file != null) {
                                AppConfig.this.file.close();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                } else {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String content = AdUtil.decode(new byte[]{}, 11) + body.toString();
                        Logger2.log(AdCallback.timer(new byte[]{}, 1), content);
                    }
                    // Any other status code is turned into an IOException carrying the HTTP reason
                    // phrase, so it is reported the same way as a network error.
                    IOException exp = new IOException(response.message());
                    postEvent(new AppRuntime(downloadId, 3, (int) downloadId, exp.getMessage()));
                    callback.onFailure(call, exp);
                }
            }
        });
    }
}
