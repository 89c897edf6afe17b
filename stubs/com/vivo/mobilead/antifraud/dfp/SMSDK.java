// Stand-in for the anti-fraud SDK's native device-fingerprint library (SMSDK), which the project
// doesn't have: every call returns its type's empty value.
package com.vivo.mobilead.antifraud.dfp;

public final class SMSDK {
    public static String xx6(String value, String key) {
        return null;
    }
}
