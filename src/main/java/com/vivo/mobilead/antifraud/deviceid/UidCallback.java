package com.vivo.mobilead.antifraud.deviceid;

// Receives the ids that the device-id sources hold and the app's uid name.
public interface UidCallback {
    void onUidInfo(String uidInfo);

    void setPackageSourceId(String id);

    void setFileSourceId(String id);

    void setFixedSourceId(String id);

    void setListSourceId(String id);

    void setPackageIdSourceId(String id);

    void setPathSourceId(String id);

    void setFallbackId(String id);
}
