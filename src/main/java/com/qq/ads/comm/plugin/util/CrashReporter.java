/*
 * Saves the stack trace of an uncaught exception to a file under the app cache directory, and
 * reports it as an event the next time the handler is installed. scheduleReport checks an integer
 * setting and, when it is nonzero, sleeps on a pool thread before calling init. init installs a
 * default uncaught-exception handler that saves the trace, then sends and deletes any trace
 * already on disk. A trace is written during one process run and is sent by a later one.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportParams2;
import com.qq.e.comm.plugin.report.ReportUtil;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import obfuscation.strings.runtime.codec.impl.StringDecoder2;
import obfuscation.strings.runtime.codec.impl.AdCallback;

public class CrashReporter {

    public static void init() {
        installHandler();
    }

    public static void report(Throwable throwable) {
        saveCrash(throwable);
    }

    private static File getCrashFile() {
        // Returns null when the directory is missing and cannot be created, so both saving and
        // sending are skipped.
        File directory = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), AdCallback.decode(new byte[]{}, 218));
        if (!directory.exists() && !directory.mkdirs()) {
            return null;
        }
        return new File(directory, StringDecoder2.decode(new byte[]{}, 154));
    }

    private static void saveCrash(Throwable throwable) {
        File crashFile = getCrashFile();
        if (crashFile != null) {
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            String stackTrace = writer.toString();
            // Only non-empty traces that contain a fixed substring are written; any other crash is
            // dropped.
            if (!TextUtils.isEmpty(stackTrace) && stackTrace.contains(StringDecoder2.decode(new byte[]{}, 41))) {
                CacheFiles.writeString(crashFile, stackTrace);
            }
        }
    }

    public static void scheduleReport() {
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 236), 0) != 0) {
            ThreadPools.cachedExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // Waits 3000 ms on the pool thread, so the handler is installed and the saved
                    // trace is sent only after that delay.
                    SystemClock.sleep(3000);
                    CrashReporter.init();
                }
            });
        }
    }

    private static void installHandler() {
        // The previous handler is captured before it is replaced, so each crash is still passed on
        // to it.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                CrashReporter.report(ex);
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, ex);
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            }
        });
        sendSavedCrash();
    }

    private static void sendSavedCrash() {
        File crashFile = getCrashFile();
        if (crashFile != null && crashFile.exists()) {
            String readString = CacheFiles.readString(crashFile);
            // The file is deleted before its content is checked, so an empty file is also cleared
            // and a read trace is not sent again from that file.
            crashFile.delete();
            if (!TextUtils.isEmpty(readString)) {
                Logger.log(AdCallback.decode(new byte[]{}, 54) + readString);
                ReportParams2 reportParams2 = new ReportParams2();
                reportParams2.put(StringDecoder2.decode(new byte[]{}, 63), readString);
                // The trace goes in the extra params of event 9120017; the main params are left
                // empty.
                ReportUtil.reportEvent(9120017, new ReportParams(), 0, reportParams2);
            }
        }
    }
}
