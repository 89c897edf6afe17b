/*
 * Lists each sensor the device reports as a string that joins its numeric type and vendor with a
 * decoded separator. The context comes from the shared ApplicationContextHolder field, so that
 * field must be set first. A missing context or sensor service returns an empty list.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.ApplicationContextHolder;

import java.util.ArrayList;
import java.util.List;

import stringguard.core.core.decoder.decoder.StringDecoder2;

public final class SensorInfoCollector {

    public static List<String> getSensorInfoList() {
        List<String> sensorInfo = new ArrayList<>();
        try {
            Context context = ApplicationContextHolder.context;
            if (context == null) {
                return sensorInfo;
            }
            SensorManager sm = (SensorManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 6));
            if (sm == null) {
                return sensorInfo;
            }
            // TYPE_ALL requests sensors of every type, so nothing is filtered.
            List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_ALL);
            for (Sensor sensor : sensors) {
                String info = sensor.getType() + StringDecoder2.decode(new byte[]{}, 252) + sensor.getVendor();
                sensorInfo.add(info);
            }
        } catch (Exception exception) {
            //ignore
        }
        return sensorInfo;
    }
}
