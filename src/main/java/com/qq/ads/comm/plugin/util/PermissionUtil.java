/*
 * Reports whether the calling process or this app holds one fixed permission;
 * checkCallingOrSelfPermission returns 0 (PERMISSION_GRANTED) when it is granted.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class PermissionUtil {
    public static boolean hasCallingPermission(Context context) {
        return context.checkCallingOrSelfPermission(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 241)) == 0;
    }
}
