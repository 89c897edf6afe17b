/*
 * Tracks which activities exist and whether the app is in the foreground, remembers package names
 * handed to addEntry with the time they were added, and shows an AppPrompt when a package
 * broadcast arrives for one of them. All map work runs as tasks on a private HandlerThread, while
 * prompts are built on the main thread. onPackageChanged marks the entry and opens at most one
 * prompt if the app is resumed and the timeout since the last prompt has passed. registerCallbacks
 * must run and an activity must resume before registerPackageReceiver or loadPage do anything, and
 * the receiver is released once the map empties.
 */
package com.vivo.mobilead.monitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.util.AppPrompt;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stringguard.runtime.codec.text.decode.AuxStringDecoder;
import stringguard.runtime.codec.text.decode.StringDecoder;

public class ActivityTracker {

    /**
     * Log tag used only by unregisterPackageReceiver; the other log calls pass their own tags.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, 248);

    /**
     * Prompt currently on screen; loadPage replaces it and any activity destruction dismisses and
     * clears it.
     */
    private AppPrompt pageLoader;
    private ActivityListener listener;
    private HandlerThread workThread;
    private Activity activity;
    /**
     * Registration guard: 0 means no receiver registered, so registerPackageReceiver registers
     * only while it is 0.
     */
    private AtomicInteger receiverCount = new AtomicInteger(0);
    private PackageReceiver receiver;
    private Handler workHandler;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by package name in insertion order, so the scan in onPackageChanged visits the oldest
     * entry first; read and written only inside tasks posted to workHandler.
     */
    private LinkedHashMap<String, TrackerConfig> entries;
    /**
     * Starts at 0, so the first trigger always falls outside the timeout window.
     */
    private long lastTriggerTime;
    /**
     * Minimum gap between two prompts in milliseconds: 300000 ms is five minutes.
     */
    private long timeout = 300000L;
    /**
     * When false, addEntry and registerPackageReceiver return without posting; entries already
     * stored are still handled.
     */
    private boolean enabled = true;
    /**
     * Simple class names in creation order without duplicates; the last one counts as the top
     * activity.
     */
    private final LinkedList<String> activityStack = new LinkedList<>();
    private boolean paused = false;

    public interface ActivityListener {
        void onForeground();
        void onBackground();
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityTracker.this.pushToStack(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if(ActivityTracker.this.pageLoader != null) {
                ActivityTracker.this.pageLoader.dismiss();
                ActivityTracker.this.pageLoader = null;
            }
            ActivityTracker.this.removeFromStack(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // A pause of a non-top activity is ignored, so only the top activity can move the app
            // to the background.
            if(ActivityTracker.this.isTopActivity(activity)) {
                paused = true;
                if(ActivityTracker.this.listener != null) {
                    ActivityTracker.this.listener.onBackground();
                }
                com.vivo.mobilead.manager.AppStateManager.getInstance().notifyBackground();
                com.vivo.mobilead.manager.AppStateManager.getInstance().setForeground(!paused);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            paused = false;
            if(ActivityTracker.this.listener != null) {
                ActivityTracker.this.listener.onForeground();
            }
            com.vivo.mobilead.manager.AppStateManager.getInstance().notifyForeground();
            com.vivo.mobilead.manager.AppStateManager.getInstance().setForeground(!paused);
            // Kept as the context for prompts, app-name lookup and receiver registration.
            ActivityTracker.this.activity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    };

    public String getTopActivityName() {
        if(activityStack.isEmpty()) {
            return "";
        } else {
            return activityStack.getLast();
        }
    }

    public boolean isTopActivity(Activity who) {
        // With no usable name to compare, the activity is treated as top so its pause still
        // counts.
        if(activityStack.size() == 0 || who == null || who.getClass() == null || TextUtils.isEmpty(who.getClass().getSimpleName())) {
            return true;
        }
        String topName = who.getClass().getSimpleName();
        // Only simple class names are compared, so two instances of one class match alike.
        return topName.equals(activityStack.get(activityStack.size() - 1));
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isResumed() {
        return !paused;
    }

    private void pushToStack(Activity who) {
        if(who == null || who.getClass() == null || TextUtils.isEmpty(who.getClass().getSimpleName())) {
            return;
        }
        String name = who.getClass().getSimpleName();
        // A second instance of the same class adds nothing, and destroying either instance removes
        // the shared name.
        if(!activityStack.contains(name)) {
            activityStack.add(name);
        }
    }

    private void removeFromStack(Activity who) {
        if(who == null || who.getClass() == null || TextUtils.isEmpty(who.getClass().getSimpleName())) {
            return;
        }
        activityStack.remove(who.getClass().getSimpleName());
    }


    /**
     * The JVM initialises this holder once on first use, so every caller gets the same instance.
     */
    public static class InstanceHolder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker get() {
            return INSTANCE;
        }
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Only the first add for a package records a timestamp; repeats keep the original time and
     * triggered flag.
     */
    private void addEntry(long timestamp, String packageName) {
        if(TextUtils.isEmpty(packageName)) {
            return;
        }
        TrackerConfig config = entries.get(packageName);
        if(config == null) {
            config = new TrackerConfig();
            config.setPackageName(packageName);
            config.setTimestamp(timestamp);
            config.setTriggered(false);
            entries.put(packageName, config);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private void removeEntry(String packageName) {
        if(TextUtils.isEmpty(packageName)) {
            return;
        }
        entries.remove(packageName);
    }

    /**
     * Returns an empty string when no activity is known or the lookup throws, for example for a
     * package that is not installed; loadPage stops on empty.
     */
    private String getAppName(String packageName) {
        if(activity == null) {
            return "";
        }
        PackageManager pm = activity.getApplicationContext().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            if(info != null) {
                CharSequence charSequence = pm.getApplicationLabel(info);
                return charSequence.toString();
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Negative values are ignored; 0 lets every trigger through except one in the same millisecond
     * as the last prompt.
     */
    public void setTimeout(long timeout) {
        if(timeout < 0) {
            return;
        }
        this.timeout = timeout;
    }

    /**
     * Until this runs no lifecycle events arrive, so activity stays null and the receiver and
     * prompt methods return early.
     */
    public void registerCallbacks(Application application) {
        if(application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void setListener(ActivityListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so a caller's changes alter the tracker's own stack.
     */
    public LinkedList<String> getActivityStack() {
        return activityStack;
    }

    /**
     * The work thread starts here, so workHandler exists before any public method can post to it.
     */
    private ActivityTracker() {
        entries = new LinkedHashMap<>();
        workThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 7));
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
    }

    /**
     * The timestamp is taken when the task runs on the work thread, not when this is called.
     */
    public void addEntry(final String packageName) {
        if(!enabled) {
            return;
        }
        workHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if(TextUtils.isEmpty(packageName)) {
                    return;
                }
                long timestamp = System.currentTimeMillis();
                addEntry(timestamp, packageName);
            }
        });
    }

    /**
     * activity is checked at call time, but the prompt uses whatever activity is current when the
     * main-thread task runs.
     */
    public void loadPage(final String packageName) {
        if(activity == null) {
            return;
        }
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    String appName = getAppName(packageName);
                    if(TextUtils.isEmpty(appName)) {
                        return;
                    }
                    // Only one prompt stays visible; the previous one is dismissed first.
                    if(pageLoader != null) {
                        pageLoader.dismiss();
                    }
                    pageLoader = new AppPrompt(ActivityTracker.this.activity);
                    pageLoader.show(packageName, appName);
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 222));
                }
            }
        });
    }

    public void registerPackageReceiver() {
        if(!enabled || activity == null) {
            return;
        }
        workHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The check and increment run on the single work thread, so two posted calls
                // cannot both register; if registration throws, the count stays 1 and later calls
                // do not retry.
                if(receiverCount.get() == 0) {
                    receiverCount.incrementAndGet();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(AuxStringDecoder.decode(new byte[]{}, 115));
                    filter.addDataScheme(StringDecoder.decode(new byte[]{}, 160));
                    receiver = new PackageReceiver();
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            activity.getApplicationContext().registerReceiver(
                                    receiver, filter, Context.RECEIVER_EXPORTED
                            );
                        } else {
                            activity.getApplicationContext().registerReceiver(
                                    receiver, filter
                            );
                        }
                    } catch (Exception e) {
                        LogUtil.error(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 208));
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread; from onPackageChanged that is the work thread.
     */
    public void unregisterPackageReceiver() {
        if(activity == null) {
            return;
        }
        if(receiverCount.get() > 0) {
            receiverCount.decrementAndGet();
            try {
                activity.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                LogUtil.error(TAG, StringDecoder.decode(new byte[]{}, 21));
            }
        }
    }

    public Activity getCurrentActivity() {
        return activity;
    }

    public void onPackageChanged(final String packageName) {
        workHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if(TextUtils.isEmpty(packageName)) {
                    return;
                }
                TrackerConfig config = entries.get(packageName);
                // Packages never passed to addEntry are ignored.
                if(config == null) {
                    return;
                }
                // Marked before the foreground and timeout checks, so a suppressed trigger stays
                // marked and can be shown by a later broadcast's scan.
                config.setTriggered(true);
                long timestamp = System.currentTimeMillis();
                // Example: a prompt at time T sets lastTriggerTime to T; a trigger at T+120000
                // gives 120000 <= 300000, so it returns without showing anything.
                long interval = timestamp - lastTriggerTime;
                boolean isWithin = interval <= timeout;
                // Both must hold to continue: the app is resumed and more than timeout has passed
                // since the last prompt.
                if(!isResumed() || isWithin) {
                    return;
                }
                try {
                    Iterator<Map.Entry<String, TrackerConfig>> iter = entries.entrySet().iterator();
                    while(iter.hasNext()) {
                        Map.Entry<String, TrackerConfig> item = iter.next();
                        TrackerConfig itemConf = item.getValue();
                        // Entries not yet triggered stay in the map.
                        if(!itemConf.isTriggered()) {
                            continue;
                        }
                        String pkg = item.getKey();
                        // A triggered entry is removed whether or not it is shown; one added 11
                        // minutes ago gives 660000 > 600000, so it is dropped and the scan
                        // restarts.
                        removeEntry(pkg);
                        // only entries added within the last ten minutes open the page
                        long aliveInterval = System.currentTimeMillis() - itemConf.getTimestamp();
                        boolean keepAlive = aliveInterval <= 10 * 60 * 1000;
                        if(keepAlive) {
                            // The break limits each broadcast to one prompt, and the timestamp
                            // starts the next timeout window.
                            lastTriggerTime = System.currentTimeMillis();
                            loadPage(pkg);
                            break;
                        }
                        // the map was changed, so walk it again from the start
                        iter = entries.entrySet().iterator();
                    }
                } catch (Exception e) {
                    String msg = AuxStringDecoder.decode(new byte[]{}, 54) + e.getMessage();
                    LogUtil.error(AuxStringDecoder.decode(new byte[]{}, 247), msg);
                }
                // With nothing left to track the receiver is released, which sets the count back
                // to 0 so a later registerPackageReceiver registers again.
                if(entries.size() == 0) {
                    unregisterPackageReceiver();
                }
            }
        });

    }
}
