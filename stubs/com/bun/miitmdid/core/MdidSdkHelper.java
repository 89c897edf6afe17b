// Stand-in for the device-identifier (OAID) SDK's entry point, com.bun.miitmdid: the SDK asks the
// phone maker's id service for the device's ids. This host has no such service and reads no device
// id: it tells the listener that the device is not supported, with no id supplier.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static void InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        listener.onSupport(false, null);
    }
}
