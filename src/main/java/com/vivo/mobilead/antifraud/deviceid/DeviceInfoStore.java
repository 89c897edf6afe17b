/*
 * Builds the JSON text of device facts for the id request. getDeviceInfo lends one callback first
 * to DeviceIdManager2 and then to UidInfoReader, and that callback writes each id it receives into
 * a shared JSONObject under a fixed key. The flag bits then add a debug marker and the base device
 * facts. Every failure is caught inside the method, so the caller gets whatever was gathered, down
 * to an empty object.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.os.Build;

import com.vivo.mobilead.antifraud.device.SensorInfoCollector;
import com.vivo.mobilead.antifraud.device.UidInfoReader;
import com.vivo.mobilead.antifraud.deviceid.service.IdentifierReader;
import com.vivo.mobilead.antifraud.report.ApplicationContextHolder;

import org.json.JSONArray;
import org.json.JSONObject;

// The device facts that the id request sends: the ids the stores hold and the app's uid name; with
// FLAG_BASE also the device's model, system, vendor id, battery and sensors; FLAG_DEBUG marks a debug run.
public final class DeviceInfoStore {
    /**
     * Bit values for the flags argument of getDeviceInfo; they combine with OR, so 3 asks for both
     * the debug marker and the base facts.
     */
    public static final int FLAG_DEBUG = 1;
    public static final int FLAG_BASE = 2;
    private static final DeviceInfoStore INSTANCE = new DeviceInfoStore();

    public static DeviceInfoStore getInstance() {
        return INSTANCE;
    }

    // The digest of the server's id that the file stores keep.
    public String getCachedDeviceId() {
        return DeviceIdManager2.getInstance().getFileSourceId();
    }

    public String getDeviceInfo(int flags) {
        final JSONObject info = new JSONObject();
        try {
            UidCallback ids = new UidCallback() {
                public void onUidInfo(String uidInfo) { put("uid", uidInfo); }
                public void setPackageSourceId(String id) { put("packageId", id); }
                public void setFileSourceId(String id) { put("fileId", id); }
                public void setFixedSourceId(String id) { put("fixedId", id); }
                public void setListSourceId(String id) { put("listId", id); }
                public void setPackageIdSourceId(String id) { put("packageIdId", id); }
                public void setPathSourceId(String id) { put("pathId", id); }
                public void setFallbackId(String id) { put("fallbackId", id); }

                // putOpt leaves the key out when the value is null, and any failure is dropped so
                // the other ids still land.
                private void put(String key, String value) {
                    try {
                        info.putOpt(key, value);
                    } catch (Exception ignored) {
                    }
                }
            };
            // Caught on its own so the uid info and the flagged keys are still added when the id
            // stores fail.
            try {
                DeviceIdManager2.getInstance().fillCallback(ids);
            } catch (Exception ignored) {
                // a store that isn't open gives nothing
            }
            UidInfoReader.collectUidInfo(ids);
            if ((flags & FLAG_DEBUG) != 0) {
                info.put("debug", true);
            }
            Context context = ApplicationContextHolder.context;
            // The base facts need both the flag and a context: with FLAG_BASE but no context, only
            // the ids, uid and debug marker go out.
            if ((flags & FLAG_BASE) != 0 && context != null) {
                info.put("model", Build.MODEL);
                info.put("os", Build.VERSION.RELEASE);
                info.put("oaid", DeviceIdManager2.getInstance().getOaid());
                // If the battery or sensor object fails to build, the outer catch stops here,
                // keeping model, os and oaid but leaving sensors out.
                info.put("battery", new JSONObject(IdentifierReader.getBatteryInfo()));
                info.put("sensors", new JSONArray(SensorInfoCollector.getSensorInfoList()));
            }
        } catch (Exception ignored) {
        }
        return info.toString();
    }
}
