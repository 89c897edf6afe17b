// Stand-in for the ad plugin's device identifiers: no device id is read (no consent, no device).
package com.qq.e.comm.plugin.deviceid;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;

public enum DeviceIdentifier {
    AAID(new Provider()), IMEI(new Provider()), ALLID(new AllIdProvider());

    private final Provider provider;

    DeviceIdentifier(Provider provider) {
        this.provider = provider;
    }

    public void init(Context context) {
    }

    public Provider getProvider() {
        return provider;
    }

    public static class Provider {
        public String getValue(Context context) {
            return "";
        }
    }
}
