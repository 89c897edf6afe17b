package com.vivo.unionsdk.launch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.cmd.CommandClient;

// Stand-in: the bound service of the platform client app (newer clients). Its binder hands
// commands to the platform stand-in; connecting always succeeds.
public class PayManager extends PayStateBase {
    private final Context context;
    private final ServiceListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int status;
    private int state;

    public PayManager(Context context, String source, int mode, int versionCode, ServiceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Handler getHandler(PayManager manager) {
        return manager.handler;
    }

    public void connect() {
        CommandClient.getInstance().init(context);
        handler.post(() -> listener.onServiceResult(0));
    }

    @Override
    public void start() {
        CommandClient.getInstance().init(context);
        listener.onStateChanged(0);
        CommandClient.getInstance().onServiceConnected();
    }

    @Override
    public void release() {
    }

    public ExecuteServiceAIDL getBinder() {
        return new ExecuteServiceAIDL() {
            @Override
            public void doCommand(String key, String jsonArg, String caller, int sdkVersion) {
            }

            @Override
            public boolean checkApkAbility(String target, String a, String b) {
                return CommandClient.getInstance().checkApkAbility(target);
            }
        };
    }

    public boolean canExitDirectly() {
        return true;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isPaying() {
        return false;
    }
}
