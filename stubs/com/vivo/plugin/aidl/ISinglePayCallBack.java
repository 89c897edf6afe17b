package com.vivo.plugin.aidl;

import android.os.Binder;

// Stand-in: the single-pay result callback the platform client app's service calls.
public interface ISinglePayCallBack {
    void payResult(String uuid, boolean isSuccess, String reason, String transNo, String order);

    abstract class Stub extends Binder implements ISinglePayCallBack {
    }
}
