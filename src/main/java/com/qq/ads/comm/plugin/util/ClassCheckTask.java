/*
 * A Runnable that calls Class.forName on each name in the checker's primary list and then its
 * secondary list, logging every attempt with the checker's log prefix. Names that load are passed
 * back to the checker through recordLoadedClass or recordSecondaryLoad. A name that throws
 * ClassNotFoundException is only logged, and the loop moves on to the next name.
 */
package com.qq.ads.comm.plugin.util;

import strguard.core.core.codec.codec.AdCallback;
import strguard.core.core.codec.codec.StringDecoder;

// 检查类是否能正常加载，如果能，则记录加载成功的日志
public class ClassCheckTask implements Runnable {
    /**
     * The checker whose lists are read and whose record methods are called; being final, one task
     * always reports to the same instance.
     */
    public final PluginClassChecker checker;

    public ClassCheckTask(PluginClassChecker pluginClassChecker) {
        this.checker = pluginClassChecker;
    }

    // 运行任务，检查类加载情况并记录
    @Override
    public void run() {
        // A null or empty list skips this pass; the getter is called up to three times, so the
        // list is fetched again each time rather than held in a local.
        if (PluginClassChecker.getPrimaryClasses(checker) != null && PluginClassChecker.getPrimaryClasses(checker).length > 0) {
            for (String className : PluginClassChecker.getPrimaryClasses(checker)) {
                try {
                    // Class.forName(String) also initializes the class, so its static initializers
                    // run here.
                    Class.forName(className);
                    Logger.log(PluginClassChecker.getLogPrefix() + AdCallback.decode(new byte[]{}, 204) + className, new Object[0]);
                    PluginClassChecker.recordLoadedClass(checker, className);
                } catch (ClassNotFoundException e) {
                    Logger.log(PluginClassChecker.getLogPrefix() + AdCallback.decode(new byte[]{}, 33) + className, new Object[0]);
                }
            }
        }
        // The secondary pass runs after the primary pass whatever the primary results were.
        if (PluginClassChecker.getSecondaryClasses(checker) != null && PluginClassChecker.getSecondaryClasses(checker).length > 0) {
            for (String className : PluginClassChecker.getSecondaryClasses(checker)) {
                try {
                    Class.forName(className);
                    Logger.log(PluginClassChecker.getLogPrefix() + AdCallback.decode(new byte[]{122, 75, 84, 66, 115, 57, 98, 50, 110, 43, 122, 77, 114, 89, 51, 117, 103, 117, 79, 81, 52, 119, 121, 119, 75, 103, 61, 61, 10}, 184) + className, new Object[0]);
                    PluginClassChecker.recordSecondaryLoad(checker, className);
                } catch (ClassNotFoundException e) {
                    Logger.log(PluginClassChecker.getLogPrefix() + StringDecoder.decode(new byte[]{}, 216) + className, new Object[0]);
                }
            }
        }
    }
}
