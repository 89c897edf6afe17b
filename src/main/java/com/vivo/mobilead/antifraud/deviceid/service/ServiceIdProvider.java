/*
 * Reads an identifier from a bound service over raw Binder IPC. getIdentifier binds with an
 * explicit intent carrying this app's package name as an extra. The connection callback hands the
 * binder back through a one-slot queue. getIdentifier then sends transaction code 3 with an
 * interface token and reads a reply string.
 */
package com.vivo.mobilead.antifraud.deviceid.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import stringguard.runtime.internal.codec.impl.StringDecoder;
import stringguard.runtime.internal.codec.impl.ByteStringDecoder;

public final class ServiceIdProvider extends IdProvider {
    private final Context context;
    /**
     * Capacity one means put in the callback waits while an earlier binder is still untaken, and
     * take in getIdentifier blocks until the callback has run.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {

        }
    };

    public ServiceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        Intent intent = new Intent();
        String identification;
        ComponentName componentName = new ComponentName(
                StringDecoder.decode(new byte[]{}, 52),
                StringDecoder.decode(new byte[]{}, 158));
        intent.setComponent(componentName);
        intent.setAction(ByteStringDecoder.decode(new byte[]{}, 52));
        identification = context.getPackageName();
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 28), identification);
        // Only a successful bind leads to the IPC; when bindService returns false nothing is
        // queued and the method falls through to the empty string.
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                IBinder serviceBinder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 111));
                    serviceBinder.transact(3, data, reply, 0);
                    // Throws if the service wrote an exception into the reply, which skips the
                    // string read and lands in the empty catch below.
                    reply.readException();
                    String oaid = reply.readString();
                    return oaid;
                } catch (Throwable e) {
                } finally {
                    data.recycle();
                    reply.recycle();
                    // Unbind on every path so the next call binds afresh and receives a new binder
                    context.unbindService(serviceConnection);
                }
            } catch (Exception e) {
            }
        }
        return "";
    }
}
