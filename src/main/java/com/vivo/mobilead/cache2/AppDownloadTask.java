/*
 * Tracks one advertised app from download through install, keeping a Downloads.Impl status code in
 * status and an install stage in state. onStatusChanged is the main entry: it reads the current
 * status and either starts, pauses, resumes or installs, running DownloadManager calls on worker
 * threads and label updates for every registered AdLogoView on the main thread. Once launchInstall
 * starts the installer, the result is settled by installListener, by the fifteen-minute
 * timeoutTask, or by checkDownloadState, and each path ends in onInstallSuccess or
 * onInstallFailed. When the cached file fails its size check, cancelWithStatus deletes it and
 * schedules retryTask, which re-enqueues the download a limited number of times. Every event is
 * reported through AdClickReporter, and most reports carry sessionId.
 */
package com.vivo.mobilead.cache2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.file.FileProviderUtils;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItem2;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.InstallConfig;
import com.vivo.mobilead.unified.base.view.AdLogoView;
import com.vivo.mobilead.util.AdActionUtil;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.broadcast.AdRequestHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import strings.obfuscation.runtime.decode.core.StringDecoder2;
import strings.obfuscation.runtime.decode.core.AdCallback;

public class AppDownloadTask {
    /**
     * Written on worker threads by startDownload and enqueueDownload and read on the caller's
     * thread after the wait in startDownload, so volatile makes the new id visible there; -1 from
     * findDownloadId means no existing download.
     */
    private volatile long downloadId;
    /**
     * Copy-on-write lets the main-thread loops iterate while other threads add, remove or clear
     * views without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<AdLogoView> views = new CopyOnWriteArrayList<>();
    private String packageName;
    /**
     * Counts retryTask runs since the last cancelDownload, which resets it to 0.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Starts as STATUS_PENDING, which isNotStarted, isStartable and getButtonState all read as
     * "not started yet".
     */
    private int status = Downloads.Impl.STATUS_PENDING;
    private String appName;
    private String appUrl;
    private String downloadUrl;
    private AdItem adModel;
    /**
     * These four flags make onStatusChanged act once per status; resetStatus clears the pause,
     * downloading and start flags, while successHandled is set and cleared around its own
     * launchInstall call.
     */
    private final AtomicBoolean successHandled = new AtomicBoolean(false);
    private final AtomicBoolean pauseHandled = new AtomicBoolean(false);
    private final AtomicBoolean downloadingHandled = new AtomicBoolean(false);
    private final AtomicBoolean startHandled = new AtomicBoolean(false);
    // 0: not installed / install failed, 1: installing, 2: installed
    private int state = 0;
    /**
     * Holds the source last passed to onStatusChanged on its pause or start branch and is sent
     * with the resume and start reports.
     */
    private int pauseCode = 2;
    /**
     * Set from the code argument of onStatusChanged's start branch and sent only by reportStart.
     */
    private int reportCode = 1;
    /**
     * One-shot flags: each of reportStart, reportFinish and reportFail sends at most once for the
     * lifetime of the task.
     */
    private volatile boolean startReported = false;
    private volatile boolean finishReported = false;
    private volatile boolean failReported = false;
    /**
     * A fresh id per task, so the start, result, resume and status reports of one task can be tied
     * together.
     */
    private String sessionId;

    /**
     * A null item leaves every field null; a null app info leaves the package name and URLs null,
     * and later calls that use them must cope with that.
     */
    public AppDownloadTask(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        this.adModel = adItem;
        AdItem2 appInfo = adItem.getAppInfo();
        if (appInfo != null) {
            this.packageName = appInfo.getPackageName();
            this.appName = appInfo.getAppName();
            this.appUrl = appInfo.getAppUrl();
            this.downloadUrl = appInfo.getDownloadUrl();
        }

        this.sessionId = AdRequestHelper.generateId();
    }

    /**
     * Marks the app installed, updates the labels, deletes the cached package, reports result 1,
     * then drops all views and the package's dialog registration.
     */
    private void onInstallSuccess() {
        this.state = 2;
        ThreadUtils.runOnMain(new SafeRunnable() {
            public void safelyRun() {
                Iterator iterator = AppDownloadTask.this.views.iterator();

                while (iterator.hasNext()) {
                    AdLogoView view = (AdLogoView) iterator.next();
                    view.setInstallText(StringDecoder2.decode(new byte[]{}, 166));
                }

            }
        });
        // Deleting the file is moved to a worker so file I/O stays off the caller's thread.
        ThreadUtils.executeOnWorker(new SafeRunnable() {
            public void safelyRun() {
                FileCache.deleteCache(AppDownloadTask.this.downloadUrl);
            }
        });
        AdClickReporter.reportInstallResult(this.adModel, 1);
        this.views.clear();
        ConfirmDialog.getInstance().unregister(this.packageName);
    }

    /**
     * Asks DownloadManager for a new download of downloadUrl, tagged with the package name and a
     * file name derived from the URL; any exception is swallowed, leaving downloadId at its
     * previous value.
     */
    private void enqueueDownload() {
        try {
            ContentValues values = new ContentValues();
            values.put(AdCallback.decode(new byte[]{}, 184), this.packageName);
            values.put(StringDecoder2.decode(new byte[]{}, 115), AdCallback.decode(new byte[]{}, 0));
            values.put(AdCallback.decode(new byte[]{}, 190), FileCache.encodeName(this.downloadUrl));
            values.put(StringDecoder2.decode(new byte[]{}, 33), 3);
            values.put(AdCallback.decode(new byte[]{}, 148), this.downloadUrl);
            this.downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception ignored) {
        }

    }

    /**
     * Returning state to 0 lets checkDownloadState launch the installer again if the cached file
     * is still valid.
     */
    private void onInstallFailed() {
        this.state = 0;
        ThreadUtils.runOnMain(new SafeRunnable() {
            public void safelyRun() {
                Iterator iterator = AppDownloadTask.this.views.iterator();

                while (iterator.hasNext()) {
                    AdLogoView view = (AdLogoView) iterator.next();
                    view.setInstallText(AdCallback.decode(new byte[]{}, 113));
                }

            }
        });
        AdClickReporter.reportInstallResult(this.adModel, 0);
        this.views.clear();
        ConfirmDialog.getInstance().unregister(this.packageName);
    }

    /**
     * True only when the given status is a success and the cached file for downloadUrl matches the
     * app's declared size; for example status 200 with a valid file gives true, while a missing
     * model or app info gives false.
     */
    public boolean isInstalled(int downloadStatus) {
        boolean cacheValid = false;
        if (this.adModel != null && this.adModel.getAppInfo() != null) {
            cacheValid = FileCache.isCacheValid(AdManager.getInstance().getContext(), this.downloadUrl, this.adModel.getAppInfo().getSize());
        }

        return cacheValid && Downloads.Impl.isStatusSuccess(downloadStatus);
    }

    /**
     * Maps status and install stage to a button code: success gives 7, 6 or 4 for state 2, 1 or 0;
     * error gives 5; pause gives 2; an active download gives 3; anything else falls through to 1.
     * For example, right after launchInstall, status 200 and state 1 give 6.
     */
    public int getButtonState() {
        if (Downloads.Impl.isStatusSuccess(this.status)) {
            if (this.state == 2) {
                return 7;
            }

            if (this.state == 1) {
                return 6;
            }

            if (this.state == 0) {
                return 4;
            }
        } else {
            if (Downloads.Impl.isStatusError(this.status)) {
                return 5;
            }

            if (Downloads.Impl.isStatusPause(this.status)) {
                return 2;
            }

            // The explicit pending check keeps an unstarted task on the default 1 whatever
            // isDownloading says about that status.
            if (this.status != Downloads.Impl.STATUS_PENDING && Downloads.Impl.isDownloading(this.status)) {
                return 3;
            }
        }

        return 1;
    }

    public boolean isNotStarted() {
        return this.status == Downloads.Impl.STATUS_PENDING;
    }

    // Restarts the download up to four times, then gives up and resets the task.
    private SafeRunnable retryTask = new SafeRunnable() {
        public void safelyRun() {
            // The count is raised before the comparison, so runs one to four re-enqueue and the
            // fifth gives up; for example a count of 4 becomes 5 and takes the else branch.
            if (AppDownloadTask.this.retryCount.incrementAndGet() <= 4) {
                AppDownloadTask.this.postEnqueue();
            } else {
                // Giving up shows a message built from appUrl, returns status to pending, cancels
                // the download (which also resets retryCount to 0) and drops all views.
                ThreadUtils.runOnMain(new SafeRunnable() {
                    public void safelyRun() {
                        Iterator iterator = AppDownloadTask.this.views.iterator();

                        while (iterator.hasNext()) {
                            AdLogoView view = (AdLogoView) iterator.next();
                            view.setInstallText(AdCallback.decode(new byte[]{}, 129));
                        }

                        AppDownloadTask.this.showMessage(AppDownloadTask.this.appUrl);
                    }
                });
                AppDownloadTask.this.status = Downloads.Impl.STATUS_PENDING;
                AppDownloadTask.this.cancelDownload();
                AppDownloadTask.this.views.clear();
                ConfirmDialog.getInstance().unregister(AppDownloadTask.this.packageName);
            }
        }
    };

    /**
     * Stores the new status, refreshes every label and reports the status with this task's session
     * id.
     */
    public void showStatus(int newStatus) {
        this.status = newStatus;
        ThreadUtils.runOnMain(new SafeRunnable() {
            public void safelyRun() {
                Iterator iterator = AppDownloadTask.this.views.iterator();

                while (iterator.hasNext()) {
                    AdLogoView view = (AdLogoView) iterator.next();
                    view.setInstallText(AdCallback.decode(new byte[]{}, 159));
                }

            }
        });
        AdClickReporter.reportStatus(this.adModel, this.sessionId);
    }

    /**
     * Registered in launchInstall under packageName; the timeout is removed before
     * onInstallSuccess so it cannot later run onInstallFailed for the same install.
     */
    private ConfirmDialog.InstallListener installListener = new ConfirmDialog.InstallListener() {
        @Override
        public void onInstalled(Context context, Intent intent) {
            AppDownloadTask.this.status = Downloads.Impl.STATUS_PENDING;
            ThreadUtils.removeMainCallbacks(AppDownloadTask.this.timeoutTask);
            AppDownloadTask.this.onInstallSuccess();
        }
    };

    private void scheduleInstallTimeout() {
        // 900000 ms is fifteen minutes.
        ThreadUtils.postMainDelayed(this.timeoutTask, 900000L);
    }

    /**
     * Runs when no install callback came within fifteen minutes: stops listening for the package,
     * then decides success or failure by asking whether the package is installed now.
     */
    private final Runnable timeoutTask = new SafeRunnable() {
        public void safelyRun() {
            AppDownloadTask.this.status = Downloads.Impl.STATUS_PENDING;
            ThreadUtils.removeMainCallbacks(AppDownloadTask.this.timeoutTask);
            ConfirmDialog.getInstance().stopListening(AppDownloadTask.this.packageName);
            if (AdActionUtil.isInstalled(AdManager.getInstance().getContext(), AppDownloadTask.this.packageName)) {
                AppDownloadTask.this.onInstallSuccess();
            } else {
                AppDownloadTask.this.onInstallFailed();
            }
        }
    };

    /**
     * Moves enqueueDownload to a worker thread; retryTask, which runs on the main thread, relies
     * on this.
     */
    public void postEnqueue() {
        ThreadUtils.executeOnWorker(new SafeRunnable() {
            public void safelyRun() {
                AppDownloadTask.this.enqueueDownload();
            }
        });
    }

    /**
     * Skipped once the download has succeeded with a valid cached file, since there is nothing
     * left to pause.
     */
    public void pauseDownload() {
        if (!this.isInstalled(this.status)) {
            ThreadUtils.executeOnWorker(new SafeRunnable() {
                public void safelyRun() {
                    DownloadManager.getInstance().pause(AppDownloadTask.this.downloadId);
                }
            });
        }
    }

    /**
     * A ready but not yet installed file (state 0) starts the installer; while installing (state
     * 1) it settles the result at once with the same steps as timeoutTask instead of waiting for
     * it; state 2 does nothing.
     */
    public void checkDownloadState() {
        if (this.isInstalled(this.status) && this.state == 0) {
            this.launchInstall();
        } else if (this.state == 1) {
            this.status = Downloads.Impl.STATUS_PENDING;
            ThreadUtils.removeMainCallbacks(this.timeoutTask);
            ConfirmDialog.getInstance().stopListening(this.packageName);
            if (AdActionUtil.isInstalled(AdManager.getInstance().getContext(), this.packageName)) {
                this.onInstallSuccess();
            } else {
                this.onInstallFailed();
            }
        }
    }

    /**
     * The resume report is sent on the calling thread, without waiting for the worker's resume to
     * run.
     */
    public void resumeDownload() {
        if (!this.isInstalled(this.status)) {
            ThreadUtils.executeOnWorker(new SafeRunnable() {
                public void safelyRun() {
                    DownloadManager.getInstance().resume(AppDownloadTask.this.downloadId);
                }
            });
            AdClickReporter.reportDownloadResume(this.adModel, this.pauseCode, this.sessionId);
        }
    }

    /**
     * Null and already-present views are ignored, so each view gets one label update per change.
     */
    public void addView(AdLogoView view) {
        if (view == null) {
            return;
        }
        if (this.views.contains(view)) {
            return;
        }
        this.views.add(view);
    }

    public void reportStart() {
        if (this.startReported) {
            return;
        }
        this.startReported = true;
        AdClickReporter.reportDownloadStart(this.adModel, this.pauseCode, this.reportCode, this.sessionId);
    }

    /**
     * Finish sends result 0 with the caller's code and fail sends result 1 with -1; separate flags
     * mean each can still be sent once after the other.
     */
    public void reportFinish(int code) {
        if (this.finishReported) {
            return;
        }
        this.finishReported = true;
        AdClickReporter.reportDownloadResult(this.adModel, 0, code, this.sessionId);
    }

    public void reportFail() {
        if (this.failReported) {
            return;
        }
        this.failReported = true;
        AdClickReporter.reportDownloadResult(this.adModel, 1, -1, this.sessionId);
    }

    /**
     * 在工作线程查找或创建下载任务，并等待片刻取得它的id
     * @return 下载任务的id：未能开始时为-1，等待超时时为0
     */
    public long startDownload() {
        // The lookup runs on the worker executor: an existing download is resumed and set to 192
        // through resetStatus, otherwise a new one is enqueued and a toast built from appUrl is
        // shown on the main thread.
        Future<?> future = ThreadUtils.WorkerExecutorHolder.getExecutor().submit(new SafeRunnable() {
            public void safelyRun() {
                AppDownloadTask.this.downloadId = FileCache.findDownloadId(AppDownloadTask.this.packageName, AppDownloadTask.this.downloadUrl);
                if (AppDownloadTask.this.downloadId != -1L) {
                    AppDownloadTask.this.resumeDownload();
                    AppDownloadTask.this.resetStatus(192);
                } else {
                    AppDownloadTask.this.enqueueDownload();
                    ThreadUtils.runOnMain(new Runnable() {
                        public void run() {
                            AppDownloadTask.this.showToast(AppDownloadTask.this.appUrl);
                        }
                    });
                }
            }
        });
        try {
            // Waits at most 2000 ms; a timeout or failure is swallowed and the worker keeps
            // running, so the returned id is whatever downloadId holds at that moment.
            future.get(2000L, TimeUnit.MILLISECONDS);
        } catch (Exception ignored) {
        }
        return this.downloadId;
    }

    public void cancelDownload() {
        // Resetting the counter here means every cancel gives later failures a fresh set of
        // retries.
        this.retryCount.set(0);
        ThreadUtils.executeOnWorker(new SafeRunnable() {
            public void safelyRun() {
                DownloadManager.getInstance().cancel(AppDownloadTask.this.downloadId);
            }
        });
        ThreadUtils.runOnMain(new SafeRunnable() {
            public void safelyRun() {
                DownloadNotifier.getInstance().cancel();
            }
        });
    }

    /**
     * Null is ignored; removing a view that was never added has no effect.
     */
    public void removeView(AdLogoView view) {
        if (view == null) {
            return;
        }
        this.views.remove(view);
    }

    /**
     * Acts on the stored status, not on an argument, so the same call toggles the download: while
     * paused it resumes, while downloading it pauses, and while pending it starts. The pause,
     * downloading and start branches then stay blocked until resetStatus clears their flags.
     */
    public void onStatusChanged(int source, int code) {
        if (Downloads.Impl.isStatusSuccess(this.status)) {
            if (!this.successHandled.get()) {
                // The flag is set and cleared around a synchronous call, so it only blocks a
                // nested call made during launchInstall.
                this.successHandled.set(true);
                this.launchInstall();
                this.successHandled.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(this.status)) {
            if (!this.pauseHandled.get()) {
                this.pauseHandled.set(true);
                this.pauseCode = source;
                this.resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(this.status)) {
            // Calls whose source is 9 leave a running download alone.
            if (source != 9 && !this.downloadingHandled.get()) {
                this.downloadingHandled.set(true);
                this.pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(this.status)) {
            ThreadUtils.runOnMain(new Runnable() {
                public void run() {
                    Iterator iterator = AppDownloadTask.this.views.iterator();

                    while (iterator.hasNext()) {
                        AdLogoView view = (AdLogoView) iterator.next();
                        view.setInstallText(AdCallback.decode(new byte[]{}, 27));
                    }

                }
            });
        } else if (!this.startHandled.get()) {
            this.startHandled.set(true);
            this.pauseCode = source;
            this.startDownload();
            // Assigned only after startDownload returns, which may be up to two seconds later.
            this.reportCode = code;
        }

    }

    /**
     * Starts the installer on API levels before 24 with a URI built from the plain file path;
     * FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
     */
    private void openUrl(Context context, String path) {
        Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 231));
        intent.setDataAndType(Uri.parse(StringDecoder2.decode(new byte[]{}, 66) + path), StringDecoder2.decode(new byte[]{}, 176));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void installApk(Context context, String path) {
        // A FileProvider content URI is used because from API 24 passing a file URI to another app
        // throws FileUriExposedException; the read grant lets the installer open the file.
        Uri uri = FileProviderUtils.getUriForFile(context, context.getPackageName() + AdCallback.decode(new byte[]{}, 215), new File(path));
        Intent intent = new Intent(AdCallback.decode(new byte[]{}, 29));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, StringDecoder2.decode(new byte[]{}, 58));
        context.startActivity(intent);
    }

    /**
     * Used with 495 when the cached file fails its size check: cancels the download, deletes the
     * file and schedules retryTask on the main thread 15 seconds later.
     */
    public void cancelWithStatus(int newStatus) {
        this.status = newStatus;
        ThreadUtils.runOnMain(new SafeRunnable() {
            public void safelyRun() {
                Iterator iterator = AppDownloadTask.this.views.iterator();

                while (iterator.hasNext()) {
                    AdLogoView view = (AdLogoView) iterator.next();
                    view.setInstallText(AdCallback.decode(new byte[]{}, 170));
                }

                DownloadNotifier.getInstance().cancel();
            }
        });
        DownloadManager.getInstance().cancel(this.downloadId);
        FileCache.deleteCache(this.downloadUrl);
        ThreadUtils.postMainDelayed(this.retryTask, 15000L);
    }

    public void resetStatus(final int newStatus) {
        // Clearing the three guards lets onStatusChanged take its pause, downloading and start
        // branches again.
        this.startHandled.set(false);
        this.pauseHandled.set(false);
        this.downloadingHandled.set(false);
        this.status = newStatus;
        ThreadUtils.runOnMain(new SafeRunnable() {
            public void safelyRun() {
                // The 192 test uses the final argument, but the pause test reads the field when
                // the runnable runs, so it sees any status set in between.
                if (newStatus == 192) {
                    Iterator iterator = AppDownloadTask.this.views.iterator();

                    while (iterator.hasNext()) {
                        AdLogoView view = (AdLogoView) iterator.next();
                        view.setInstallText(StringDecoder2.decode(new byte[]{}, 113));
                    }
                } else if (Downloads.Impl.isStatusPause(AppDownloadTask.this.status)) {
                    Iterator iterator = AppDownloadTask.this.views.iterator();

                    while (iterator.hasNext()) {
                        AdLogoView view = (AdLogoView) iterator.next();
                        view.setInstallText(AdCallback.decode(new byte[]{}, 219));
                    }
                }

            }
        });
    }

    /**
     * Pending, paused and succeeded tasks count as startable; error and active statuses do not.
     */
    public boolean isStartable() {
        return this.status == Downloads.Impl.STATUS_PENDING || Downloads.Impl.isStatusPause(this.status) || Downloads.Impl.isStatusSuccess(this.status);
    }

    public void launchInstall() {
        try {
            // Status 200 is set first so getButtonState reports a success code while the installer
            // runs, and state 1 is set before the installer is started.
            this.status = 200;
            String path = FileCache.getCachePath(AdManager.getInstance().getContext(), this.downloadUrl);
            ThreadUtils.runOnMain(new SafeRunnable() {
                public void safelyRun() {
                    Iterator iterator = AppDownloadTask.this.views.iterator();

                    while (iterator.hasNext()) {
                        AdLogoView view = (AdLogoView) iterator.next();
                        view.setInstallText(AdCallback.decode(new byte[]{}, 123));
                    }

                }
            });
            AdClickReporter.reportInstallStart(this.adModel);
            this.state = 1;
            // API 24 and later use installApk with a content URI, older levels use openUrl with a
            // file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.installApk(AdManager.getInstance().getContext(), path);
            } else {
                this.openUrl(AdManager.getInstance().getContext(), path);
            }

            // Registering the receiver, the listener and the timeout after starting the installer;
            // an exception anywhere above skips all three and ends the method quietly.
            ConfirmDialog.getInstance().registerReceiver();
            ConfirmDialog.getInstance().addListener(this.packageName, this.installListener);
            this.scheduleInstallTimeout();
        } catch (Exception ignored) {
        }

    }

    public void reset2() {
    }

    /**
     * Does nothing for empty text or a null context; the text is placed after a fixed prefix.
     */
    public void showToast(String text) {
        Context context = AdManager.getInstance().getContext();
        if (!TextUtils.isEmpty(text) && context != null) {
            Toast.makeText(context, AdCallback.decode(new byte[]{}, 101) + text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same checks as showToast, but the text is placed before a fixed suffix.
     */
    public void showMessage(String text) {
        Context context = AdManager.getInstance().getContext();
        if (!TextUtils.isEmpty(text) && context != null) {
            Toast.makeText(context, text + AdCallback.decode(new byte[]{}, 237), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs when a download completes: a file that fails the size check goes to
     * cancelWithStatus(495) and its retry path, otherwise old cache entries are trimmed, the
     * status is stored and the installer starts if auto-install is on, all before cancelDownload.
     * Without a model or app info the size check is skipped.
     */
    public void updateStatus(int newStatus) {
        if (this.adModel != null) {
            AdItem2 appInfo = this.adModel.getAppInfo();
            if (appInfo != null && !FileCache.isCacheValid(AdManager.getInstance().getContext(), this.downloadUrl, appInfo.getSize())) {
                this.cancelWithStatus(495);
                return;
            }
        }

        FileCache.trimCache();
        this.status = newStatus;
        if (InstallConfig.getInstance().isAutoInstall()) {
            this.launchInstall();
        }

        this.cancelDownload();
    }

    public void updateProgress(final long downloaded, final long total) {
        ThreadUtils.runOnMain(new SafeRunnable() {
            public void safelyRun() {
                Iterator iterator = AppDownloadTask.this.views.iterator();

                while (iterator.hasNext()) {
                    AdLogoView view = (AdLogoView) iterator.next();
                    String text = view.getText().toString();
                    // Views already showing one particular text keep it; all others get the
                    // progress label.
                    if (!StringDecoder2.decode(new byte[]{}, 250).equals(text)) {
                        view.setInstallText(AdCallback.decode(new byte[]{}, 241));
                    }
                }

                // A total of zero or less has no percentage, so only the labels change.
                if (total <= 0L) {
                    return;
                }

                // The percentage is computed in long arithmetic and truncated; for example 512 of
                // 2048 bytes gives 51200 / 2048 = 25.
                DownloadNotifier.getInstance().showProgress(downloaded * 100L / total, AppDownloadTask.this.appName);
            }
        });
    }
}
