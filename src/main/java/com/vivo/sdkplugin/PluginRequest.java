/*
 * Runs its steps as a chain. execute resets the cursor and starts the first step, and each step
 * calls proceed on this request to start the next. When proceed finds no step left, it reports
 * success to AuthManager. A step that never calls proceed therefore ends the chain without success
 * from here. build fills the parameters that the steps read through the getters.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.actions.JumpOrProceedStep;
import com.vivo.sdkplugin.actions.ParamValidationStep;
import com.vivo.sdkplugin.actions.Step;
import com.vivo.sdkplugin.actions.StepContext;
import com.vivo.sdkplugin.actions.SubmitAppInfoStep;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.pay2.AuthManager;

/**
 * One app authenticity verification: its parameters and its steps (parameter check, client
 * ability check, verify request), run in turn; after the last step the verification passed.
 */
public class PluginRequest implements StepContext {
    /**
     * A new array is built for each request. The order matters, because a step runs only after the
     * one before it calls proceed.
     */
    private final Step[] steps = {new ParamValidationStep(), new JumpOrProceedStep(), new SubmitAppInfoStep()};
    private AuthenticCallback callback;
    private Activity activity;
    private String appId;
    private String authToken;
    private String authSign;
    private String authData;
    /**
     * Index of the next step to run. With three steps, proceed runs a step when the index is 0, 1
     * or 2, and reports success when it reaches 3.
     */
    private int next;

    public static PluginRequest build(AuthenticCallback callback, Activity activity, String appId,
                                      String authToken, String authSign, String authData) {
        PluginRequest request = new PluginRequest();
        request.callback = callback;
        request.activity = activity;
        request.appId = appId;
        request.authToken = authToken;
        request.authSign = authSign;
        request.authData = authData;
        return request;
    }

    public void execute() {
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        if (next < steps.length) {
            steps[next++].execute(this);
        } else {
            AuthManager.getInstance().onAuthSuccess();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getAuthSign() {
        return authSign;
    }

    public String getAuthData() {
        return authData;
    }

    public AuthenticCallback getCallback() {
        return callback;
    }
}
