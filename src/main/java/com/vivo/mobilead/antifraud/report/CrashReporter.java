/*
 * Builds an encrypted crash report as a JSON string. A ReportPayload is filled with fixed decoded
 * labels, the OS release and device model, media and app ids from the SDK option, identifiers from
 * DeviceIdManager2, and a stack trace trimmed by stackTraceToString. The payload is converted to
 * JSON, encrypted by CryptoUtil, and wrapped in an outer JSON object with its id and fixed fields.
 * One instance is created lazily through InstanceHolder, and it reads VivoAntiFraud.option once,
 * at construction.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.ReportPayload;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager2;
import com.vivo.mobilead.antifraud.util.CryptoUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

import stringcodec.runtime.internal.text.decode.StringDecoder;
import stringcodec.runtime.internal.text.decode.TextDecoder;

public final class CrashReporter {
    /**
     * The reference is copied from the static field when the singleton is built, so a later
     * reassignment of VivoAntiFraud.option is not seen. It may be null, in which case the ids
     * taken from it stay unset.
     */
    private VivoAntiFraud.VivoOption option = VivoAntiFraud.option;

    private CrashReporter() {
    }

    /**
     * InstanceHolder is initialized on the first call, and the JVM runs class initialization once,
     * so all callers share one instance without explicit locking.
     */
    public static CrashReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Fills the same fields as the start of buildErrorReport but adds no stack trace; the option
     * ids are set only when an option was present at construction.
     */
    private ReportPayload createBasePayload() {
        ReportPayload payload = new ReportPayload();
        payload.setType(StringDecoder.decode(new byte[]{}, 155));
        payload.setAction(StringDecoder.decode(new byte[]{}, 97));
        payload.setSource(StringDecoder.decode(new byte[]{}, 251));
        payload.setOsVersion(Build.VERSION.RELEASE);
        payload.setModel(Build.MODEL);
        if (this.option != null) {
            payload.setMediaId(this.option.getMediaId());
            payload.setAppId(this.option.getAppId());
        }
        payload.setDeviceId(DeviceIdManager2.getInstance().getDeviceId());
        payload.setOaid(DeviceIdManager2.getInstance().getOaid());
        payload.setAndroidId(DeviceIdManager2.getInstance().getAndroidId());
        return payload;
    }

    // Collects the stack traces of the throwable and its causes, limited to 4096 characters.
    private static String stackTraceToString(Throwable throwable) {
        // A null throwable yields an empty string, as does any exception while writing.
        if (throwable == null) {
            return "";
        } else {
            try {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);

                // Each pass prints the current throwable through the shared writer and then moves
                // to its cause, stopping when getCause returns null.
                do {
                    throwable.printStackTrace(printWriter);
                    throwable = throwable.getCause();
                } while (throwable != null);

                printWriter.close();
                String trace = stringWriter.toString();
                int maxLength = 4096;
                // The cut counts chars, so a 5000-character trace keeps its first 4096.
                if (trace.length() > maxLength) {
                    trace = trace.substring(0, maxLength);
                }
                return trace;
            } catch (Exception unused) {
                return "";
            }
        }
    }

    /**
     * Returns either the report JSON or, on any Throwable including encryption or JSON failures,
     * that error's toString. Callers get a string in both cases and cannot tell them apart by
     * type.
     */
    public final String buildErrorReport(Throwable throwable) {
        try {
            ReportPayload payload = new ReportPayload();
            payload.setType(TextDecoder.decode(new byte[]{}, 188));
            payload.setAction(TextDecoder.decode(new byte[]{}, 21));
            payload.setSource(TextDecoder.decode(new byte[]{}, 70));
            payload.setOsVersion(Build.VERSION.RELEASE);
            payload.setModel(Build.MODEL);
            if (this.option != null) {
                payload.setMediaId(this.option.getMediaId());
                payload.setAppId(this.option.getAppId());
            }
            payload.setDeviceId(DeviceIdManager2.getInstance().getDeviceId());
            payload.setOaid(DeviceIdManager2.getInstance().getOaid());
            payload.setAndroidId(DeviceIdManager2.getInstance().getAndroidId());
            payload.setStackTrace(stackTraceToString(throwable));
            // getBytes without a charset uses the platform default encoding, and only the
            // encrypted text, not the plain payload, goes into the report.
            String encrypted = CryptoUtil.encrypt(CryptoUtil.toJson(payload).toString().getBytes());
            JSONObject report = new JSONObject();
            // The id is read from the payload, which links the outer object to the encrypted
            // content.
            report.put(TextDecoder.decode(new byte[]{}, 36), payload.getPayloadId());
            report.put(StringDecoder.decode(new byte[]{}, 105), TextDecoder.decode(new byte[]{}, 65));
            // The app id entry is left out entirely when no option was captured.
            if (this.option != null) {
                report.put(TextDecoder.decode(new byte[]{}, 220), this.option.getAppId());
            }

            report.put(StringDecoder.decode(new byte[]{}, 255), 1);
            report.put(TextDecoder.decode(new byte[]{}, 125), encrypted);
            report.put(StringDecoder.decode(new byte[]{}, 65), "");
            report.put(StringDecoder.decode(new byte[]{}, 54), "");
            return report.toString();
        } catch (Throwable error) {
            return error.toString();
        }
    }

    public static final class InstanceHolder {
        private static final CrashReporter INSTANCE;

        private InstanceHolder() {
        }

        static {
            INSTANCE = new CrashReporter();
        }

        public static CrashReporter getInstance() {
            return INSTANCE;
        }
    }
}
