package com.vivo.plugin.aidl;

import android.os.RemoteException;

// Stand-in: the interface of the platform client app's bound service.
public interface ExecuteServiceAIDL {
    void doCommand(String key, String jsonArg, String caller, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String target, String a, String b) throws RemoteException;
}
