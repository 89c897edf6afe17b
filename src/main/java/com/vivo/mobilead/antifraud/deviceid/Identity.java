/*
 * Supplies the app id that SendTask places in the request.
 */
package com.vivo.mobilead.antifraud.deviceid;

public interface Identity {
    String getAppId();
}
