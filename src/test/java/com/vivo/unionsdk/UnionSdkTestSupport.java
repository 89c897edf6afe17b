/*
 * Resets the SDK's global state between tests and drains the main thread's queue. reset nulls the
 * static instance fields listed in SINGLETONS, replaces the instances kept in two holder classes
 * with new ones built through their private constructors, and swaps in a fresh app-side init
 * guard. Tests call reset before initSdk, then idle after each SDK call whose result reaches them
 * through the main looper.
 */
package com.vivo.unionsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Starts each test with fresh SDK singletons, and runs the main thread's queue.
 */
public final class UnionSdkTestSupport {
    /**
     * Each row is a class name and its static field; reset sets each of these fields to null so no
     * earlier test's instance stays reachable through them.
     */
    private static final String[][] SINGLETONS = {
            {"com.vivo.unionsdk.pay2.VivoUnionManager", "instance"},
            {"com.vivo.unionsdk.pay2.InitManager", "instance"},
            {"com.vivo.unionsdk.pay2.LoginManager", "instance"},
            {"com.vivo.unionsdk.pay.PayManager", "instance"},
            {"com.vivo.unionsdk.PayTimeStore", "instance"},
            {"com.vivo.unionsdk.AppConfig", "instance"},
            {"com.vivo.sdkplugin.core.PluginManager", "instance"},
            {"com.vivo.unionsdk.cmd.CommandClient", "instance"},
    };

    private UnionSdkTestSupport() {
    }

    public static void reset() throws Exception {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // These two classes keep their instance in a nested holder class, so a new object is built
        // and stored there instead of the field being nulled.
        renew("com.vivo.unionsdk.pay2.AuthManager");
        renew("com.vivo.unionsdk.pay2.SdkConfig");
        // the app's own init guard, so that the app inits the fresh SDK again
        app.agreement.net.params.sdk.AdCallback.CacheEntry.instance = new app.agreement.net.params.sdk.AdCallback();
    }

    private static void renew(String className) throws Exception {
        Class<?> type = Class.forName(className);
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        // The target is the static instance field of the nested InstanceHolder class, not of the
        // class itself.
        Field field = Class.forName(className + "$InstanceHolder").getDeclaredField("instance");
        field.set(null, constructor.newInstance());
    }

    public static void idle() {
        // Runs the tasks queued on the main looper that are due now; delayed tasks stay queued
        // until virtual time is advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
