/*
 * One unit of a step chain, run with the chain's context.
 */
package com.vivo.sdkplugin.step;

public interface Step {
    void handle(StepContext stepContext);
}
