/*
 * Determines the current process's name and whether it is the app's main process, meaning the name
 * equals the package name. getProcessName tries three sources in order, moving to the next only
 * when the previous one returned an empty string: a reflective static method call, reading a file
 * byte by byte, and scanning ActivityManager's running processes for this pid. The first two
 * report failure as an empty string rather than null. The ActivityManager scan returns a matched
 * entry's processName as it is.
 */
package app.ads.config.xml.internal;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

import app.config.config.xml.xml.StringCodec;
import app.config.config.xml.xml.StringDecoder;

public final class ProcessUtils {
    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String currentProcessName = getProcessName(context);
        // equals is evaluated first, so a null name yields false before length() is reached.
        return packageName.equals(currentProcessName) && currentProcessName.length() > 0;
    }

    // Tries reflection first, then the process file, then ActivityManager.
    public static String getProcessName(Context context) {
        String processName = getProcessNameByReflection(context);
        if (processName.isEmpty()) {
            processName = readProcessNameFromFile();
            if (processName.isEmpty()) {
                processName = getProcessNameFromActivityManager(context);
            }
        }

        return processName;
    }

    public static String getProcessNameByReflection(Context context) {
        Class<?> targetClass = null;
        String className = StringDecoder.decode(new byte[]{}, 250);
        try {
            // Loads the class without initializing it (second argument false) through the
            // framework class loader; any failure returns an empty string.
            targetClass = Class.forName(className, false, Application.class.getClassLoader());
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }

        String methodName = StringCodec.decode(new byte[]{}, 237);
        try {
            Method processNameMethod = targetClass.getDeclaredMethod(methodName);
            processNameMethod.setAccessible(true);
            // Invokes with a null receiver, so the method must be static; a non-String result
            // falls through to the empty string.
            Object currentProcessName = processNameMethod.invoke(null);
            if (currentProcessName instanceof String) {
                return (String) currentProcessName;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return "";
    }

    public static String readProcessNameFromFile() {
        String filePath = StringCodec.decode(new byte[]{}, 117);
        FileInputStream fileStream = null;
        try {
            fileStream = new FileInputStream(filePath);
            // Reads at most 256 bytes, stopping at the first zero byte or the end of the file
            byte[] buffer = new byte[256];
            int length = 0;
            while (true) {
                int read = fileStream.read();
                if (read <= 0 || length >= 256) {
                    break;
                }
                buffer[length] = (byte) read;
                length++;
            }
            if (length > 0) {
                return new String(buffer, 0, length, StringCodec.decode(new byte[]{}, 163));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Closed in finally so the stream is released on both the success and the failure
            // paths.
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }

    public static String getProcessNameFromActivityManager(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(StringCodec.decode(new byte[]{}, 9));
        List<ActivityManager.RunningAppProcessInfo> processInfos = mActivityManager.getRunningAppProcesses();
        // A null process list yields an empty string, as does a list with no entry for this pid.
        if (processInfos == null) return "";
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return "";
    }
}
