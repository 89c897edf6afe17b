/*
 * Passes each activity lifecycle call to every registered listener, in the order the listeners
 * were added. Listeners live in a static copy-on-write list, so a listener added while a dispatch
 * runs is missed by that pass, and no dispatch fails from a concurrent change. Back-press handling
 * stops at the first listener that claims the key.
 */
package app.host.sdk.sdk.util;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the game activity's lifecycle to the parts that listen for it. */
public class LifecycleDispatcher {
    /**
     * Every method has an empty default, so a listener overrides only the callbacks it needs.
     */
    public interface Listener {
        default void onCreate(Activity activity) { }
        default void onResume(Activity activity) { }
        default void onPause(Activity activity) { }
        default void onNewIntent(Activity activity, Intent intent) { }
        default void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
        /** True when the listener took the back key. */
        default boolean onBackPressed(Activity activity) { return false; }
    }

    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(Listener listener) {
        // There is no duplicate check, so a listener added twice gets each call twice.
        listeners.add(listener);
    }

    public static void onCreate(Activity activity) {
        for (Listener l : listeners) l.onCreate(activity);
    }

    public static void onResume(Activity activity) {
        for (Listener l : listeners) l.onResume(activity);
    }

    public static void onPause(Activity activity) {
        for (Listener l : listeners) l.onPause(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        for (Listener l : listeners) l.onNewIntent(activity, intent);
    }

    public static boolean onBackPressed(Activity activity) {
        for (Listener l : listeners) {
            if (l.onBackPressed(activity)) return true;
        }
        return false;
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Listener l : listeners) l.onActivityResult(activity, requestCode, resultCode, data);
    }
}
