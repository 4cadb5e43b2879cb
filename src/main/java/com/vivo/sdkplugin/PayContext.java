/*
 * Runs a fixed chain of steps for one verification: validate, client check, submit. Each step
 * receives this context and calls proceed() to pass control on. After the last step, AuthManager
 * is told that the verification succeeded.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.step.ClientCheckStep;
import com.vivo.sdkplugin.step.Step;
import com.vivo.sdkplugin.step.StepContext;
import com.vivo.sdkplugin.step.SubmitStep;
import com.vivo.sdkplugin.step.ValidateStep;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.open.AuthenticCallback;

/** One verification request: runs its steps (check the request, check the client, submit) in order. */
public class PayContext implements StepContext {
    private final Step[] steps = {new ValidateStep(), new ClientCheckStep(), new SubmitStep()};
    /**
     * Index of the next step to run; proceed() advances it before that step runs.
     */
    private int next;
    private AuthenticCallback verifyCallback;
    private Activity activity;
    private String appId;
    private String appKey;
    private String userId;
    private String token;

    public static PayContext create(AuthenticCallback callback, Activity activity, String appId, String appKey, String userId, String token) {
        PayContext context = new PayContext();
        context.verifyCallback = callback;
        context.activity = activity;
        context.appId = appId;
        context.appKey = appKey;
        context.userId = userId;
        context.token = token;
        return context;
    }

    public void start() {
        // Resets the index, so calling start again reruns the chain from the first step.
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        if (next < steps.length) {
            // The index is raised before handle runs, so a step that calls proceed() reaches the
            // step after it. A step that never calls proceed() ends the chain with no success
            // notice.
            steps[next++].handle(this);
        } else {
            AuthManager.getInstance().notifyVerifyOk();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public AuthenticCallback getVerifyCallback() {
        return verifyCallback;
    }
}
