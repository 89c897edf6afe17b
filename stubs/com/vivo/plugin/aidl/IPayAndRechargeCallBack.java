package com.vivo.plugin.aidl;

import android.os.Binder;

// Stand-in: the pay/recharge result callback the platform client app's service calls.
public interface IPayAndRechargeCallBack {
    void payResult(String uuid, boolean isSuccess, String reason, String transNo, String order);

    void rechargeResult(String uuid, boolean isSuccess, String reason, String transNo, String order);

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
    }
}
