/*
 * One link of the chain; it calls proceed on the context to continue.
 */
package com.vivo.sdkplugin.actions;

public interface Step {
    void execute(StepContext context);
}
