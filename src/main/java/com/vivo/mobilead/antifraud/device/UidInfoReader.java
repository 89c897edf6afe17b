/*
 * Works out a name for the app's uid and passes it to a UidCallback after a second shell command
 * returns output. The uid is first parsed from one command's output. If that yields nothing, it is
 * taken from the ApplicationContextHolder context. It is then named either by formatting its
 * offset from 10000 on API 28 and up, or by a reflective lookup on older releases. Each step
 * swallows its exceptions, so a caller gets one callback or none.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.UidCallback;
import com.vivo.mobilead.antifraud.report.ApplicationContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import stringguard.core.core.decoder.decoder.StringDecoder2;
import stringguard.core.core.decoder.decoder.AdCallback;

public final class UidInfoReader {

    /**
     * Zero marks "not found", so a null return means neither the command nor the application info
     * gave a nonzero uid.
     */
    private static String readUidInfo() {
        int readUid = 0;
        try {
            String resultString = execCommand(StringDecoder2.decode(new byte[]{-92, -59, -79, -111, -66, -50, -68, -45, -80, -97, -20, -119, -27, -125, -84, -49, -88, -38, -75, -64, -80}, 199));
            if (!TextUtils.isEmpty(resultString)) {
                int index = resultString.lastIndexOf(StringDecoder2.decode(new byte[]{}, 200));
                int endIndex = resultString.lastIndexOf(StringDecoder2.decode(new byte[]{}, 15));
                if (index >= 0) {
                    // The slice starts four characters after the last match of the first marker
                    // and ends at the last match of the second marker, or at the end when that
                    // marker is absent or at index 0. For example, a marker at index 10 makes the
                    // slice start at 14.
                    String resultStr = resultString.substring(index + 4, endIndex > 0 ? endIndex : resultString.length());
                    String finalStr = resultStr.replaceAll(StringDecoder2.decode(new byte[]{}, 50), "");
                    // Only an all-digit remainder is accepted. A stray character, or digits too
                    // large for an int (the NumberFormatException is caught), leaves readUid at
                    // zero, which sends control to the fallback.
                    if (isNumeric(finalStr)) {
                        readUid = Integer.valueOf(finalStr);
                    }
                }
            }

        } catch (Exception e) {
            //ignore
        }

        // Falls back to the uid Android assigned to this package.
        if (readUid == 0) {
            try {
                Context context = ApplicationContextHolder.context;
                if (context != null) {
                    readUid = context.getApplicationInfo().uid;
                }
            } catch (Exception e) {
                //ignore
            }
        }
        if (readUid == 0) {
            return null;
        }
        return formatUidName(readUid);
    }

    /**
     * 格式化uid名称
     *
     * @param uid uid值
     */
    private static String formatUidName(int uid) {
        // On API 28 and up the name is pure arithmetic: uid 10123 gives 123, which is then
        // formatted with the decoded pattern.
        String uidName = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) { //android9.0及以上通过计算得到uid名称
            uidName = String.format(Locale.CHINA, StringDecoder2.decode(new byte[]{}, 52), uid - 10000);
            return uidName;
        }
        // Older releases read a static field, call its single-int method with the uid, and read a
        // named field on the returned object. A null holder returns null; a null info object
        // leaves the name null.
        try {
            Class<?> holderClass = Class.forName(AdCallback.decode(new byte[]{}, 193));
            Field staticField = holderClass.getDeclaredField(StringDecoder2.decode(new byte[]{}, 142));
            if (!staticField.isAccessible()) {
                staticField.setAccessible(true);
            }
            Object holder = staticField.get(null);
            if (holder == null) {
                return null;
            }
            Class<?> holderObjClazz = holder.getClass();
            Method method = holderObjClazz.getMethod(StringDecoder2.decode(new byte[]{}, 240), int.class);
            if (method != null) {
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                Object info = method.invoke(holder, uid);
                if (info != null) {
                    Field nameField = info.getClass().getDeclaredField(StringDecoder2.decode(new byte[]{}, 227));
                    if (!nameField.isAccessible()) {
                        nameField.setAccessible(true);
                    }
                    uidName = (String) nameField.get(info);
                }
            }
        } catch (Exception e) {
            // Any reflective failure instead formats uid minus 10000 with a second decoded
            // pattern.
            uidName = String.format(Locale.CHINA, StringDecoder2.decode(new byte[]{}, 5), uid - 10000);
        }
        return uidName;
    }

    private static String readStreamToString(BufferedInputStream bis) {
        int read;
        final byte[] buf = new byte[512];
        StringBuilder tempStringBuilder = new StringBuilder();
        try {
            // Reading continues only while a read fills the whole 512-byte buffer. A shorter read,
            // say 300 bytes, or end of stream stops the loop. Chunks are decoded with the platform
            // default charset.
            do {
                read = bis.read(buf);
                if (read > 0) {
                    String str = new String(buf, 0, read);
                    tempStringBuilder.append(str);
                }
            } while (read >= 512);
        } catch (Exception e) {
            //ignore
        }
        return tempStringBuilder.toString();
    }

    /**
     * 执行命令并返回响应结果
     *
     * @param cmd 命令
     */
    private static String execCommand(String cmd) {
        Process process = null;
        BufferedInputStream bis = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            bis = new BufferedInputStream(process.getInputStream());
            // The call blocks until the process exits and only then reads its output. The finally
            // block closes the stream and destroys the process on both the return path and the
            // exception path, and any exception returns null.
            process.waitFor();
            return readStreamToString(bis);
        } catch (Exception e) {
            return null;
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * The uid name is delivered only when it is nonempty and a second command returns nonempty
     * output. The split pieces themselves are unused; only their count is checked.
     */
    public static void collectUidInfo(UidCallback callback) {
        try {
            String uidInfo = readUidInfo();
            if (TextUtils.isEmpty(uidInfo)) {
                return;
            }
            String result = execCommand(AdCallback.decode(new byte[]{}, 152));
            if (TextUtils.isEmpty(result)) {
                return;
            }
            String[] array = result.split(AdCallback.decode(new byte[]{}, 30));
            if (array.length <= 0) {
                return;
            }
            callback.onUidInfo(uidInfo);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Follows the same steps as collectUidInfo, but with a different command and separator.
     */
    private static void collectUidInfoFallback(UidCallback callback) {
        try {
            String uidInfo = readUidInfo();
            if (TextUtils.isEmpty(uidInfo)) {
                return;
            }
            String result = execCommand(AdCallback.decode(new byte[]{}, 219));
            if (TextUtils.isEmpty(result)) {
                return;
            }
            String[] array = result.split(AdCallback.decode(new byte[]{}, 106));
            if (array.length <= 0) {
                return;
            }
            callback.onUidInfo(uidInfo);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Null or empty input returns false. Character.isDigit also accepts non-ASCII digits, which
     * Integer.valueOf parses as well.
     */
    private static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
