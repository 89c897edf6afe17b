/*
 * Listens to the accelerometer between start and stop and calls its ShakeEventHandler on each
 * detected shake. Thresholds, delays and the handler must be set before readings arrive. Unset
 * thresholds stay at zero, which makes every reading that passes the delay checks count as a
 * shake.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * 摇一摇检测：开始后过了 startDelay，x 或 y 方向加速度超过阈值即为一次摇动，两次之间至少隔 endDelay
 */
public class ShakeManager implements SensorEventListener {
    private final SensorManager sensorManager;
    private float thresholdX;
    private float thresholdY;
    private float shakeScale;
    private float shakeFactor;
    private long startDelay;
    private long endDelay;
    /**
     * Uptime at the last start; readings within startDelay of it are ignored.
     */
    private long startTime;
    /**
     * Zero means no shake since start, which turns off the endDelay gap check.
     */
    private long lastShakeTime;
    private float x;
    private float y;
    private float z;
    private ShakeEventHandler eventHandler;

    public ShakeManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setThresholdX(float thresholdX) {
        this.thresholdX = thresholdX;
    }

    public void setThresholdY(float thresholdY) {
        this.thresholdY = thresholdY;
    }

    public void setShakeScale(float shakeScale) {
        this.shakeScale = shakeScale;
    }

    public void setShakeFactor(float shakeFactor) {
        this.shakeFactor = shakeFactor;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void setEndDelay(long endDelay) {
        this.endDelay = endDelay;
    }

    public void setEventHandler(ShakeEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        // Resetting here lets the first shake after a restart fire without waiting out endDelay.
        lastShakeTime = 0;
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * Latest reading on each axis, stored even when the reading fell inside a delay window.
     */
    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        x = event.values[0];
        y = event.values[1];
        z = event.values[2];
        long now = SystemClock.uptimeMillis();
        // With startDelay 500 and endDelay 1000, a reading 300 ms after start is dropped. After a
        // shake at 2000 ms, another cannot fire until 3000 ms.
        if (now - startTime < startDelay || (lastShakeTime > 0 && now - lastShakeTime < endDelay)) {
            return;
        }
        // Either axis is enough on its own; z is recorded but plays no part in the decision.
        if (Math.abs(x) >= thresholdX || Math.abs(y) >= thresholdY) {
            lastShakeTime = now;
            if (eventHandler != null) {
                eventHandler.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
