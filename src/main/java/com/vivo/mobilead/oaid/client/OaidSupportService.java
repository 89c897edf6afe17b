/*
 * Declares a binder contract for an identifier string and a support flag, and a Stub whose
 * asInterface returns a local implementation when the binder has one, or otherwise a Proxy2 that
 * forwards calls across processes. Unlike the interface of the same shape in the aidl package,
 * getOAID here uses transaction code 1 and isSupport uses code 3, so the two contracts map the
 * codes differently against a remote.
 */
package com.vivo.mobilead.oaid.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import strguard.core.runtime.decode.impl.StringDecoder;

public interface OaidSupportService extends IInterface {

    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;


    abstract class Stub extends Binder implements OaidSupportService {

        public static OaidSupportService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // The descriptor is decoded on each call, and the lookup finds a local object only if
            // the binder was registered in this process under that same string.
            IInterface iin = obj.queryLocalInterface(StringDecoder.decode(new byte[]{}, 249));
            if (((iin != null) && (iin instanceof OaidSupportService))) {
                return ((OaidSupportService) iin);
            } else {
                return new OaidSupportService.Stub.Proxy2(obj);
            }
        }

        public static OaidSupportService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public static class Proxy2 implements OaidSupportService {

            /**
             * Static, so one fallback object serves every Proxy2 instance of this interface in the
             * process.
             */
            public static OaidSupportService defaultImpl;

            public Proxy2(IBinder remote) {
                mRemote = remote;
            }

            private IBinder mRemote;


            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 109));
                    // A false return from transact means the remote did not handle code 1. Only
                    // then, and only with a defaultImpl set, does the call go to the fallback
                    // object.
                    if (!mRemote.transact(1, _data, _reply, 0)
                            && OaidSupportService.Stub.getDefaultImpl() != null) {
                        return OaidSupportService.Stub.getDefaultImpl().getOAID();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    // Each call builds a fresh data Parcel, so the token string is decoded once
                    // per isSupport invocation.
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{-106, -7, -108, -70, -64, -75, -36, -14, -106, -13, -123, -20, -113, -22, -125, -25, -108, -15, -125, -11, -100, -1, -102, -76, -3, -71, -36, -86, -61, -96, -59, -84, -56, -127, -17, -101, -2, -116, -22, -117, -24, -115}, 245));
                    if (!mRemote.transact(3, _data, _reply, 0)
                            && OaidSupportService.Stub.getDefaultImpl() != null) {
                        return OaidSupportService.Stub.getDefaultImpl().isSupport();
                    }
                    _reply.readException();
                    // After the exception marker the reply holds one int; for example, 1 yields
                    // true and 0 yields false.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
