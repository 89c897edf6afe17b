/*
 * Runs one authentication flow at a time for a host activity, and routes commands and ability
 * checks either to a bound service or to CommandClient, depending on isServiceEnabled. startAuth
 * stores the caller, loads the user id and token from the reporter's plugin entry and copies them
 * into authParams. When the service is enabled, it then connects a PayManager and defers the
 * PluginRequest to onServiceResult; otherwise it executes the PluginRequest at once. onAuthSuccess
 * and onAuthFailed notify the stored callback, report the outcome and drop the activity, binder
 * and callback. The authInProgress flag rejects overlapping starts.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PluginRequest;
import com.vivo.sdkplugin.core.ExtraParams;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.launch.PayManager;
import com.vivo.unionsdk.launch.PayStateBase;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import stringfog.core.impl.util.text.StringDecoder2;
import stringfog.core.impl.util.text.AdCallback;

public class AuthManager implements PayStateBase.ServiceListener {
    /**
     * Set to true by startAuth and checked at its entry. Inside this class only setAuthInProgress
     * sets it back to false.
     */
    private boolean authInProgress = false;
    private Handler handler;
    private AuthenticCallback authCallback;
    private Activity hostActivity;
    private String clientId;
    private String sessionId;
    private String userId;
    private String tokenValue;
    private PayManager serviceBinder;
    /**
     * Raw map reused across flows: fillAuthParams overwrites the same three keys each time, and
     * getAuthParams returns this very instance.
     */
    private HashMap authParams;

    /**
     * Holder class whose static field is created when the class is first loaded, which normally
     * happens on the first getInstance call.
     */
    public static class InstanceHolder {
        public static AuthManager instance = new AuthManager();
    }


    public static AuthManager getInstance() {
        return InstanceHolder.instance;
    }

    private AuthManager() {
        authParams = new HashMap();
        // The no-argument Handler binds to the Looper of the constructing thread, so the first
        // getInstance call must happen on a thread that has one.
        handler = new Handler();
    }

    /**
     * Static setter that returns the value it stores, so callers can assign and test in one
     * expression.
     */
    public static boolean setAuthInProgress(AuthManager manager, boolean inProgress) {
        manager.authInProgress = inProgress;
        return inProgress;
    }

    private void initService(Context context) {
        if (isServiceEnabled()) {
            // Reads an integer manifest meta-data entry, which is passed to PayManager as its
            // version code.
            int versionCode = AppUtils.getIntMetaData(context, AdCallback.decrypt(new byte[]{}, 85));
            serviceBinder = new PayManager(context, StringDecoder2.decrypt(new byte[]{}, 103), -1, versionCode, this);
            serviceBinder.connect();
            CommandClient.getInstance().init(context);
        } else {
            // A null binder makes startAuth run PluginRequest itself and makes getService return
            // null.
            serviceBinder = null;
        }

    }

    public void startAuth(AuthenticCallback callback, Activity activity, String appId) {

        if (authInProgress) {
            return;
        }
        // The package name is used both for this log line and, below, to look up the stored
        // account.
        String txt = AdCallback.decrypt(new byte[]{}, 185) + activity.getPackageName();
        LogUtils.i(StringDecoder2.decrypt(new byte[]{}, 226), txt);

        // Posted before the state below is set. When startAuth runs on the handler's own thread,
        // the task cannot run until this method returns and the fields are filled.
        handler.postDelayed(new AuthRetryTask(this), 1000);

        authInProgress = true;
        authCallback = callback;
        hostActivity = activity;
        clientId = appId;
        sessionId = InitManager.getInstance().getReporter().getSessionId();
        // Must come before fillAuthParams, which copies userId and tokenValue. If no plugin entry
        // is found, values from an earlier flow remain.
        loadAccountToken(activity.getPackageName());
        fillAuthParams();

        ReportHelper.reportEvent(hostActivity, StringDecoder2.decrypt(new byte[]{}, 29), new String[0]);

        initService(activity);

        // With a binder, the PluginRequest instead runs from onServiceResult once the connection
        // outcome is known.
        if (serviceBinder == null) {
            PluginRequest.build(callback, activity, appId, sessionId, userId, tokenValue).execute();
        }
    }

    /**
     * 填充鉴权附加参数
     */
    private void fillAuthParams() {
        authParams.put(StringDecoder2.decrypt(new byte[]{}, 48), sessionId);
        authParams.put(AdCallback.decrypt(new byte[]{}, 140), userId);
        authParams.put(StringDecoder2.decrypt(new byte[]{}, 106), tokenValue);
    }

    public Map getAuthParams() {
        return authParams;
    }

    private void loadAccountToken(String myPackage) {
        ExtraParams pluginParams = InitManager.getInstance().getReporter().findPlugin(myPackage);

        if (pluginParams != null) {
            userId = pluginParams.getTarget();
            tokenValue = pluginParams.getAuthToken();
        }
    }

    /**
     * Releases the activity, binder and callback so they are not held after the flow. clientId,
     * sessionId, userId, tokenValue and authParams are left as they are.
     */
    private void resetState() {
        hostActivity = null;
        serviceBinder = null;
        authCallback = null;
        VivoUnionManager.getInstance().clearServerListener();
        VivoUnionManager.getInstance().clearPayListener();
    }

    public void onAuthSuccess() {
        LogUtils.i(AdCallback.decrypt(new byte[]{}, 41), StringDecoder2.decrypt(new byte[]{}, 171));
        if (authCallback != null) {
            authCallback.verifyOk();
        }

        ReportHelper.reportEvent(hostActivity, AdCallback.decrypt(new byte[]{}, 212), new String[]{});
        resetState();
    }

    public void onAuthFailed(int code) {
        String msg = AdCallback.decrypt(new byte[]{}, 180) + code;
        LogUtils.i(AdCallback.decrypt(new byte[]{}, 18), msg);
        if (authCallback != null) {
            authCallback.verifyFailed(code);
        }

        // The failure code is sent as the only report argument, so for example code 3 is reported
        // as "3".
        ReportHelper.reportEvent(hostActivity, StringDecoder2.decrypt(new byte[]{}, 28), new String[]{String.valueOf(code)});
        resetState();
    }

    /**
     * getService is evaluated twice, so both checks see the binder as it is at each call. A
     * RemoteException is only logged, so the caller gets no result either way.
     */
    private void sendCommandToService(String caller, BaseCommand command) {
        try {
            if (getService() != null) {
                getService().doCommand(command.getCommandKey(), command.getJsonArg(), caller, 4741);
            }
        } catch (RemoteException e) {
            String tag = AdCallback.decrypt(new byte[]{}, 142);
            LogUtils.e(tag, AdCallback.decrypt(new byte[]{}, 157), e);
        }

    }

    /**
     * Returns false both when no service is bound and when the remote call throws, so a false
     * result does not tell these cases apart.
     */
    private boolean checkApkAbilityFromService(String target) {
        if (getService() != null) {
            try {
                return getService().checkApkAbility(target, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Returns null unless both the PayManager and its binder exist, which covers the time before
     * the connection completes.
     */
    private ExecuteServiceAIDL getService() {
        return serviceBinder != null && serviceBinder.getBinder() != null ? serviceBinder.getBinder()
                : null;
    }

    public boolean isServiceEnabled() {
        return InitManager.getInstance().isNewPlatform();
    }


    /* 服务事件的回调 */

    /**
     * 服务连接成功/失败回调，=0成功，其他失败
     */
    @Override
    public void onServiceResult(int result) {

        // A failed connection drops the binder. Later sendCommand calls still take the service
        // path while the platform check holds, find no service and send nothing.
        if (result != 0) {
            serviceBinder = null;
        }
        // Runs whether the connection succeeded or not, using the fields stored by startAuth.
        PluginRequest.build(authCallback, hostActivity, clientId, sessionId, userId, tokenValue).execute();
    }


    /**
     * The platform check decides the route on every call, independent of whether a binder is
     * actually connected.
     */
    public void sendCommand(String caller, BaseCommand command) {
        if (isServiceEnabled()) {
            sendCommandToService(caller, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(caller, command);
        }
    }

    public boolean checkApkAbility2(String caller) {
        return isServiceEnabled() ? checkApkAbilityFromService(caller) : CommandClient.getInstance().checkApkAbility(caller);
    }

}
