/*
 * What a step sees of its chain: the way to continue.
 */
package com.vivo.sdkplugin.step;

public interface StepContext {
    /** Runs the next step of the chain. */
    void proceed();
}
