// Stand-in for the social SDK's agent (WeChat/QQ-style share and sign-in; not served): it records
// what it is asked to share or invite, signs nobody in, and answers the caller's callbacks.
package com.i.lga;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.core.social.CallbackResult;
import sdk.core.social.ResultCallback;

/**
 * Each share or invite request is copied into its list before the callback runs, and every
 * callback gets null at once on the calling thread. init runs onReady straight away, the lifecycle
 * hooks do nothing, and getShared and getInvited hand out the live lists rather than copies.
 */
public class SocialAgent {
    private final int type;
    private final List<HashMap<String, String>> shared = new ArrayList<>();
    private final List<HashMap<String, String>> invited = new ArrayList<>();
    private HashMap<String, String> userInfo;
    private boolean inited;

    public SocialAgent() {
        this(1);
    }

    public SocialAgent(int type) {
        this.type = type;
    }

    /** What the agent was asked to share, oldest first. */
    public List<HashMap<String, String>> getShared() {
        return shared;
    }

    public List<HashMap<String, String>> getInvited() {
        return invited;
    }

    public void init(Context context, Runnable onReady) {
        inited = true;
        onReady.run();
    }

    public int getType() { return type; }
    public boolean isSupportSocialAgent() { return true; }
    public boolean isLogined() { return false; }
    public boolean isInited() { return inited; }
    public boolean isInviteEnabled() { return true; }

    public void share(HashMap<String, String> params, ResultCallback callback) {
        shared.add(new HashMap<>(params));
        callback.onResult(null);
    }

    public void invite(HashMap<String, String> params, ResultCallback callback) {
        invited.add(new HashMap<>(params));
        callback.onResult(null);
    }

    public void login(ResultCallback callback) { callback.onResult(null); }
    public void logout() { }
    public void updateUserInfo(ResultCallback callback) { callback.onResult(null); }
    public void updateUserInfo(int delay, ResultCallback callback) { callback.onResult(null); }
    public void updateUserInfo(ResultCallback callback, int type) { callback.onResult(null); }
    public CallbackResult getLoginResult() { return null; }
    public CallbackResult getUserInfo() { return null; }
    public void setUserInfo(HashMap<String, String> params) { userInfo = params; }
    public void askPeople(int type, String[] actionIds, String title, String message, ResultCallback callback) { callback.onResult(null); }
    public void launchMiniProgram(String name, String url) { }
    public void openWxCustomer(String customerId, String customerUrl, ResultCallback callback) { callback.onResult(null); }
    public void openApplication() { }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
    public void onConfigurationChanged(Activity activity, Configuration config) { }
    public void onCreate(Activity activity) { }
    public void onDestroy(Activity activity) { }
    public void onNewIntent(Activity activity, Intent intent) { }
    public void onPause(Activity activity) { }
    public void onRestart(Activity activity) { }
    public void onResume(Activity activity) { }
    public void onSaveInstanceState(Activity activity, Bundle outState) { }
    public void onStop(Activity activity) { }
    public void onStart(Activity activity) { }
}
