/*
 * Lets a step hand control on; PluginRequest's proceed runs the next step.
 */
package com.vivo.sdkplugin.actions;

public interface StepContext {
    void proceed();
}
