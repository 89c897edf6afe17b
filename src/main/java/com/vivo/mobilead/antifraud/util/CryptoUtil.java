/*
 * Static helpers for the SDK's encodings: gzip then hex or Base64, MD5 hex digests, and a
 * reflective JSON dump of an object's fields, plus a permission check and a whole-file read. The
 * two encrypt overloads differ: the byte one compresses, the String one hashes.
 */
package com.vivo.mobilead.antifraud.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.appcache.DeviceInfo;
import com.vivo.mobilead.antifraud.report.ApplicationContextHolder;
import com.vivo.mobilead.request.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

// Encodings of the anti-fraud SDK: digests for store names, gzip for bodies, JSON of its records.
public final class CryptoUtil {

    // The gzip of the bytes as lower-case hex.
    public static String encodeHex(byte[] bytes) throws IOException {
        // The hex is of the compressed bytes, not of the input, so it cannot be compared with a
        // plain hex dump.
        return DeviceInfo.bytesToHex(gzip(bytes));
    }

    // The report body: gzip, then Base64.
    public static String encrypt(byte[] bytes) throws IOException {
        return Base64.encodeToString(gzip(bytes), Base64.NO_WRAP);
    }

    // The name of a store: the MD5 hex of the text.
    public static String encrypt(String text) {
        // Turns the checked IOException of digest into an unchecked one, so callers need no throws
        // clause.
        try {
            return digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String digest(byte[] bytes) throws IOException {
        try {
            // Any failure of the MD5 lookup or the hex conversion comes out as an IOException
            // wrapping the cause.
            return DeviceInfo.bytesToHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    // Whether the app holds the permission.
    public static boolean isEnabled(String permission) {
        Context context = ApplicationContextHolder.context;
        // False without a context, as well as when the permission is denied.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String readFile(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return new String(HttpUtils.readAllBytes(in), StandardCharsets.UTF_8);
        }
    }

    // The record's own fields by name.
    public static JSONObject toJson(Object record) throws JSONException, IllegalAccessException {
        JSONObject json = new JSONObject();
        // Only fields declared on the record's own class count, not inherited ones, and
        // getDeclaredFields fixes no order for them.
        for (Field field : record.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                // Needed to read private fields such as those of ReportPayload.
                field.setAccessible(true);
                json.put(field.getName(), field.get(record));
            }
        }
        return json;
    }

    private static byte[] gzip(byte[] bytes) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The stream is closed before toByteArray because closing writes the gzip trailer; reading
        // the buffer inside the block would give truncated data.
        try (GZIPOutputStream out = new GZIPOutputStream(buffer)) {
            out.write(bytes);
        }
        return buffer.toByteArray();
    }
}
