/*
 * Static Context helpers: unwrapping a Context to the Activity beneath it, moving this app's task
 * to the foreground through ActivityManager when a setting and a permission allow it, and checking
 * whether an Activity is still usable.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;

import java.util.List;

import stringcrypt.runtime.runtime.decoder.decoder.StringDecoder2;
import stringcrypt.runtime.runtime.decoder.decoder.AdCallback;

/**
 * <p>Activity 辅助类</p>
 *
 */
public class ActivityUtil {
    /**
     * 从一个context中获取Activity对象
     *
     * @return Activity
     */
    public static Activity getActivity(Context context) {
        // The recursion ends at the first Activity found, at a context that is not a
        // ContextWrapper, or at a null base context.
        if (context == null) {
            return null;
        }
        // Example: a ContextThemeWrapper around an Activity is a ContextWrapper but not an
        // Activity, so its base context is tried next.
        if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            ContextWrapper contextWrapper = (ContextWrapper) context;
            return getActivity(contextWrapper.getBaseContext());
        }
        return null;
    }

    /**
     * 将应用任务切换到前台执行
     */
    @SuppressLint("MissingPermission")
    public static void bringAppToFront() {
        // The setting is read with a default of 1, so only an explicit 0 turns the behaviour off.
        int bringAppToFront = GDTADManager.getInstance().getSM().getInteger(AdCallback.decodeString(new byte[]{
        }, 183), 1);
        if (bringAppToFront == 0) {
            return;// 不将任务切换到前台
        }
        try {
            Context context = GDTADManager.getInstance().getAppContext();
            // Runtime permission checks exist only from API 23; on older releases this check is
            // skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && context.checkSelfPermission(AdCallback.decodeString(new byte[]{
            }, 244)) != PackageManager.PERMISSION_GRANTED) {
                return;// 无权限时不将任务切换到前台，放弃本次操作
            }
            ActivityManager manager = (ActivityManager) context.getSystemService(AdCallback.decodeString(new byte[]{
            }, 195));
            // Looks at up to 20 running tasks and moves only the first whose top activity belongs
            // to this package, bringing the home screen behind it.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(20);
            if (runningTaskInfos != null) {
                for (ActivityManager.RunningTaskInfo info : runningTaskInfos) {
                    if (context.getPackageName().equals(info.topActivity.getPackageName())) {
                        manager.moveTaskToFront(info.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a missing service or a task without a top activity, is
            // logged and swallowed.
            Logger.logException(StringDecoder2.decode(new byte[]{
            }, 56), e);
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isFinishing();
        } else {
            return !activity.isFinishing() && !activity.isDestroyed();
        }
    }
}
