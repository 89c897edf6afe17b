/*
 * Declares four class-name arrays, a per-name count map, a list of plugin names and a ready flag.
 * Every method body forwards to gdtadv.getVresult, getobjresult or getIresult with a numeric
 * index, the flag 1 for static methods and 0 for instance methods, and its arguments.
 * ClassCheckTask reads the primary and secondary arrays through the static getters and records
 * each loaded class through the static record methods. One instance is created eagerly in
 * InstanceHolder.
 */
package com.qq.ads.comm.plugin.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import strguard.core.core.codec.codec.StringDecoder;

import yaq.gdtadv;

/**
 * 插件类检查器，用于分类检查和记录插件相关类的加载情况
 */
public class PluginClassChecker {
    private static final String tag = StringDecoder.decode(new byte[]{-119}, 217);

    private String[] primaryClasses;
    private String[] secondaryClasses;

    private String[] tertiaryClasses;
    private String[] quaternaryClasses;

    private ConcurrentHashMap<String, Integer> classCounts;
    private CopyOnWriteArrayList<String> loadedPlugins;
    private boolean ready;

    /**
     * Private, so instances come only from inside this class, and construction always runs init,
     * which forwards to gdtadv.
     */
    private PluginClassChecker() {
        init();
    }

    // 获取日志前缀
    public static String getLogPrefix() {
        return (String) gdtadv.getobjresult(145, 1);
    }

    // 记录已加载的类
    public static void recordLoadedClass(PluginClassChecker instance, String className) {
        gdtadv.getVresult(146, 1, instance, className);
    }

    /**
     * The static forms take the instance as their first argument, so callers such as
     * ClassCheckTask can work on a given checker without instance calls.
     */
    public static void reportCallSite(PluginClassChecker instance, boolean activity, StackTraceElement[] traces, String className, String[] messages, int code) {
        gdtadv.getVresult(147, 1, instance, activity, traces, className, messages, code);
    }

    private void reportLoadFailure(String s, String className, String classCount, int pluginCount) {
        gdtadv.getVresult(148, 0, this, s, className, classCount, pluginCount);
    }

    private void reportStackTrace(boolean activity, StackTraceElement[] traceElements, String className, String[] plugins, int count) {
        gdtadv.getVresult(149, 0, this, activity, traceElements, className, plugins, count);
    }

    public static String[] getPrimaryClasses(PluginClassChecker instance) {
        return (String[]) gdtadv.getobjresult(150, 1, instance);
    }

    // 记录二级加载的类
    public static void recordSecondaryLoad(PluginClassChecker instance, String className) {
        gdtadv.getVresult(151, 1, instance, className);
    }

    private void logClass(String className) {
        gdtadv.getVresult(152, 0, this, className);
    }

    private void reportSecondaryFailure(String s, String className, String classCount, int pluginCount) {
        gdtadv.getVresult(153, 0, this, s, className, classCount, pluginCount);
    }

    public static String[] getSecondaryClasses(PluginClassChecker instance) {
        return (String[]) gdtadv.getobjresult(154, 1, instance);
    }

    public static PluginClassChecker getInstance() {
        // Goes through gdtadv rather than reading InstanceHolder directly.
        return (PluginClassChecker) gdtadv.getobjresult(155, 1);
    }

    private void logMissingClass(String className) {
        gdtadv.getVresult(156, 0, this, className);
    }

    public static String[] getTertiaryClasses(PluginClassChecker classCheckTask) {
        return (String[]) gdtadv.getobjresult(157, 1, classCheckTask);
    }

    private void init() {
        gdtadv.getVresult(158, 0, this);
    }

    public static String[] getQuaternaryClasses(PluginClassChecker classCheckTask) {
        return (String[]) gdtadv.getobjresult(159, 1, classCheckTask);
    }

    public int getCount(String className) {
        return gdtadv.getIresult(160, 0, this, className);
    }

    public void setCount(String className, int count) {
        gdtadv.getVresult(161, 0, this, className, count);
    }

    public void reset() {
        gdtadv.getVresult(162, 0, this);
    }

    // 单例持有者,线程安全
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized; JVM class initialization runs this
         * once and makes the result visible to all threads.
         */
        private static PluginClassChecker instance = new PluginClassChecker();

        public static PluginClassChecker getInstance() {
            return instance;
        }
    }

}
