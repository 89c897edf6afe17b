package com.vivo.mobilead.antifraud.deviceid.service;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

// A vendor's source of the device's anonymous id. A reader overrides getIdentifier or queryIdentifier;
// one that answers nothing gives "".
public abstract class IdProvider {

    public String getIdentifier() {
        return queryIdentifier();
    }

    public String queryIdentifier() {
        return "";
    }

    // The id as getIdentifier reads it on a thread of its own, or "" when it fails or takes longer than timeoutMillis.
    public String getIdentifier(long timeoutMillis) {
        FutureTask<String> task = new FutureTask<>(this::getIdentifier);
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
        try {
            String id = task.get(timeoutMillis, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            task.cancel(true);
            return "";
        }
    }
}
