/*
 * Static helpers that share no state. digestFile streams a regular file through a MessageDigest in
 * 20480-byte reads and returns the digest as uppercase hex built by toHex. It returns an empty
 * string when the path is not a regular file or reading fails. getClassPath derives a string array
 * from the text of this class's ClassLoader toString. isEmpty tests a byte array for null or zero
 * length.
 */
package com.vivo.secboxsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import textguard.runtime.core.decode.impl.StringDecoder;
import textguard.runtime.core.decode.impl.StringDecoder2;

public class FileHasher {
    // getClassPath start
    public static String[] getClassPath() {
        ClassLoader loader = FileHasher.class.getClassLoader();
        // A null loader, as for classes on the bootstrap loader, gives null, as does a loader text
        // without the decoded marker.
        if (loader == null) {
            return null;
        }
        String str = loader.toString();
        int i = str.indexOf(StringDecoder.decode(new byte[]{}, 34));
        if (i != -1) {
            String substring = str.substring(i);
            // Keeps the text from the marker onward and strips a decoded literal with replace. It
            // then strips a decoded regex with replaceAll and splits on another decoded regex.
            String[] split = substring.replace(StringDecoder2.decode(new byte[]{}, 55), "").replaceAll(StringDecoder2.decode(new byte[]{}, 245), "").split(StringDecoder2.decode(new byte[]{}, 103));
            return split;
        }
        return null;
    }

    /**
     * Only the read buffer size in digestFile, not a minimum that any file is checked against.
     */
    private static final int MIN_JAR_FILE_SIZE = 20 * 1024;

    private static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            // Masking turns a signed byte into 0..255, e.g. byte -1 becomes 255 and "ff". Values
            // below 16 give a single digit, e.g. 10 gives "a", and get a decoded prefix appended
            // first.
            String hexStr = Integer.toHexString(bytes[i] & 0xff);
            if (hexStr.length() == 1) {
                sb.append(StringDecoder2.decode(new byte[]{}, 75));
            }
            sb.append(hexStr);
        }

        // Uppercasing happens once at the end, so "ff" becomes "FF".
        return sb.toString().toUpperCase();
    }

    public static String digestFile(File file) {
        // Directories and missing paths return an empty string, the same result as a read failure.
        if (!file.isFile()) {
            return "";
        }

        byte[] buffer = new byte[MIN_JAR_FILE_SIZE];
        int len = 0;
        MessageDigest md5;
        FileInputStream fis = null;
        try {
            md5 = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 148));
            fis = new FileInputStream(file);

            while ((len = fis.read(buffer)) != -1) {
                // Only the len bytes actually read are fed in, so a short final read adds no
                // leftover data from the previous chunk.
                md5.update(buffer, 0, len);
            }
        } catch (Exception e) {
            Logger.errorWithCause(StringDecoder2.decode(new byte[]{}, 245),
                    StringDecoder.decode(new byte[]{}, 220) + e.getMessage(), e);
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e1) {
                    Logger.errorWithCause(
                            StringDecoder2.decode(new byte[]{}, 209),
                            StringDecoder.decode(new byte[]{}, 38) + e1.getMessage(), e1);
                }
            }
            return "";
        } catch (Throwable t) {
            // Reached only for Errors and other non-Exception throwables: the stream is closed and
            // the throwable is rethrown unchanged.
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger.errorWithCause(
                            StringDecoder2.decode(new byte[]{}, 169),
                            StringDecoder2.decode(new byte[]{}, 92) + e.getMessage(), e);
                }
            }
            throw t;
        }
        //close file
        try {
            // Reached only after the loop ends normally, so fis was opened and is non-null here.
            fis.close();
        } catch (IOException e) {
            Logger.errorWithCause(StringDecoder2.decode(new byte[]{}, 54),
                    StringDecoder2.decode(new byte[]{}, 116) + e.getMessage(), e);
        }

        // digest() completes the computation and resets the MessageDigest.
        byte[] md5bytes = md5.digest();
        return toHex(md5bytes);
    }

    //判断传入的byte[] array是否为空
    public static boolean isEmpty(byte[] array) {
        if (null == array || array.length == 0) {
            return true;
        }
        return false;
    }

}
