/*
 * Records the latest lifecycle state of each activity, grouped by task, as the platform delivers
 * lifecycle callbacks, so the single instance from getInstance must be registered with the
 * Application to see any events. Each task id maps to an insertion-ordered map from an activity's
 * hashCode to a state constant, and the last entry of that map is the activity first inserted most
 * recently. On creation the tracker checks that last entry: it drops an entry left by a
 * configuration-change destroy, or remembers the new activity when the previous one had stopped.
 * Destroying that remembered activity clears it again.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.LinkedHashMap;
import java.util.Map;

import stringcrypt.runtime.runtime.decoder.decoder.StringDecoder2;
import stringcrypt.runtime.runtime.decoder.decoder.AdCallback;

/**
 * 追踪Activity的生命周期状态
 */
public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * These values are stored in the per-task maps; only DESTROYED and STOPPED are tested, when a
     * new activity is created.
     */
    private static final int STATE_CREATED = 1;
    private static final int STATE_STARTED = 2;
    private static final int STATE_RESUMED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_DESTROYED = 6;

    /**
     * Private, so instances come only from getInstance.
     */
    private ActivityStateTracker() {
    }

    /**
     * Per-task maps are created lazily by getTaskStates and are never removed from this array,
     * even when a task's map becomes empty.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskActivityStates = new SparseArray<LinkedHashMap<Integer, Integer>>();
    /**
     * Holds the hashCode of an activity created while its task's last entry was STOPPED; 0 means
     * none.
     */
    private int stoppedActivity;

    /**
     * Creates and stores an empty map on first use for a task, so callers never get null.
     */
    private LinkedHashMap<Integer, Integer> getTaskStates(Activity activity) {
        LinkedHashMap<Integer, Integer> map = taskActivityStates.get(activity.getTaskId());
        if (map == null) {
            map = new LinkedHashMap<Integer, Integer>();
            taskActivityStates.put(activity.getTaskId(), map);
        }
        return map;
    }

    /**
     * Putting a key that is already present updates its state but keeps the entry's original
     * position, so the map's order reflects first insertion only.
     */
    private void recordState(Activity activity, int state) {
        getTaskStates(activity).put(activity.hashCode(), state);
    }

    private void recordEvent(Activity activity, String event) {
    }

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * object.
     */
    private static volatile ActivityStateTracker instance;

    /**
     * The lock is taken only while the instance is still null, and the second check stops two
     * threads that both passed the first one from each building an instance.
     */
    public static ActivityStateTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityStateTracker.class) {
                if (instance == null) {
                    instance = new ActivityStateTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Iterates the whole entry set to reach the last entry, returning null for a task with no
     * entries; as a side effect it creates the task's map.
     */
    private Map.Entry<Integer, Integer> getLastState(Activity activity) {
        LinkedHashMap<Integer, Integer> map = getTaskStates(activity);
        Map.Entry<Integer, Integer> lastEntry = null;
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            lastEntry = entry;
        }
        return lastEntry;
    }

    /**
     * Returns 0 when no activity is remembered.
     */
    public int getStoppedActivity() {
        return stoppedActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // This runs before recordState, so the last entry belongs to an earlier activity, not to
        // the one being created.
        Map.Entry<Integer, Integer> lastEntry = getLastState(activity);
        if (lastEntry != null) {
            // Example: a rotation destroys activity A with isChangingConfigurations true, so A
            // stays as DESTROYED; when its replacement is created, A is the last entry and its
            // stale key is removed.
            if (lastEntry.getValue() == STATE_DESTROYED) {
                /* 以前onActivityDestroyed时，由于配置的变化被销毁 */
                getTaskStates(activity).remove(lastEntry.getKey());
            } else if (lastEntry.getValue() == STATE_STOPPED) {
                /* 任务中最后一个页面已停止时，记录新创建的页面 */
                stoppedActivity = activity.hashCode();
            }
        }
        recordEvent(activity, AdCallback.decodeString(new byte[]{
        }, 95));
        // Recorded after the checks above; for a new key this entry becomes the task's last.
        recordState(activity, STATE_CREATED);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only configuration-change destroys leave a DESTROYED marker for the next creation to
        // find; any other destroy removes the entry.
        if (activity.isChangingConfigurations()) {
            recordState(activity, STATE_DESTROYED);
        } else {
            getTaskStates(activity).remove(activity.hashCode());
        }
        // Once the remembered activity is gone, getStoppedActivity goes back to 0.
        if (activity.hashCode() == stoppedActivity) {
            stoppedActivity = 0;
        }
        recordEvent(activity, AdCallback.decodeString(new byte[]{
        }, 73));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        recordEvent(activity, StringDecoder2.decode(new byte[]{
        }, 160));
        recordState(activity, STATE_PAUSED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        recordEvent(activity, AdCallback.decodeString(new byte[]{
        }, 83));
        recordState(activity, STATE_RESUMED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        recordEvent(activity, AdCallback.decodeString(new byte[]{
        }, 99));
        recordState(activity, STATE_STARTED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        recordEvent(activity, AdCallback.decodeString(new byte[]{
        }, 186));
        recordState(activity, STATE_STOPPED);
    }

}
