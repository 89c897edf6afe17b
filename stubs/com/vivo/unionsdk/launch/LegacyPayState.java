package com.vivo.unionsdk.launch;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;

// Stand-in: the connection to the platform client app's service (older clients); it is always
// reachable: start() reports state 0 (connected) and the client's init result.
public class LegacyPayState extends PayStateBase {
    private final Context context;
    private final ServiceListener listener;

    public LegacyPayState(Context context, String source, int mode, ServiceListener listener) {
        this.context = context;
        this.listener = listener;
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
}
