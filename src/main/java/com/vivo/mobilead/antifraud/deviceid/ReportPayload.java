/*
 * Holds one error report as plain fields that are written through setters and have no getters
 * except payloadId; unset fields stay null. A reflective reader such as CryptoUtil.toJson takes
 * each non-static field under its field name, so renaming a field would change that key.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.util.StringUtils;

// One error report of the anti-fraud SDK: what failed, on which device and app, with its stack trace.
public final class ReportPayload {
    /**
     * Set once from StringUtils.generateUniqueId when the object is built and never changed, so
     * the id exists before any setter runs.
     */
    private final String payloadId = StringUtils.generateUniqueId();
    private String type;
    private String action;
    private String source;
    private String osVersion;
    private String model;
    private String mediaId;
    private String appId;
    private String deviceId;
    private String oaid;
    private String androidId;
    private String stackTrace;

    public String getPayloadId() {
        return payloadId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
