/*
 * Supplies the device info body that SendTask sends.
 */
package com.vivo.mobilead.antifraud.deviceid;

public interface Provider {
    String getDeviceInfo();
}
