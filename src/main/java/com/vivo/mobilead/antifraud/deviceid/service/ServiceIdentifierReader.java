/*
 * Gets a device identifier by binding to one service component and making a single raw Binder
 * transaction on it. The ServiceConnection callback hands the binder to getIdentifier through a
 * one-slot blocking queue, so the caller waits until the connection arrives. Because Android
 * delivers that callback on the main thread, getIdentifier must not run on the main thread. The
 * reply is checked for a remote exception before its string is read. A failed bind or any error
 * returns an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import stringvault.core.runtime.codec.impl.StringDecoder2;
import stringvault.core.runtime.codec.impl.AdCallback;

public final class ServiceIdentifierReader extends IdProvider {

    /**
     * With capacity 1, put blocks if a second connection arrives before the first binder is taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private Context context;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                binderQueue.put(binder);
            } catch (Exception e) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    };

    public ServiceIdentifierReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        String id = "";
        Intent intent = new Intent();
        intent.setAction(StringDecoder2.decode(new byte[]{}, 228));
        intent.setComponent(new ComponentName(AdCallback.decode(new byte[]{}, 50), AdCallback.decode(new byte[]{}, 184)));
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // Blocks until the bound service hands over its binder.
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(AdCallback.decode(new byte[]{}, 150));
                    // Flags 0 make this a synchronous call, so the reply is filled in by the time
                    // transact returns.
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                    context.unbindService(connection);
                } catch (Throwable unused) {
                }
                data.recycle();
                reply.recycle();
            } catch (Exception e) {
            }
        }
        return id;
    }
}
