package com.vivo.unionsdk.cmd;

import android.content.Context;

// Stand-in: the platform's record of the app type of another calling package; it knows none.
public class CommandServer {
    private static CommandServer instance;

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer();
        }
        return instance;
    }

    public int getAppType(String callerPackage) {
        return -1;
    }
}
