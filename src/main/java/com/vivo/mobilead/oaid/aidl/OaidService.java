/*
 * Defines a binder client contract with two calls: one returns an identifier string and the other
 * reports a support flag. Stub.asInterface turns an IBinder into either a same-process object or a
 * Proxy2 that sends each call across the binder. Each proxy call writes an interface token, sends
 * a numbered transaction, then reads an exception marker and the result from the reply. When
 * transact returns false, the call goes to the static defaultImpl if one has been assigned.
 */
package com.vivo.mobilead.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import strguard.core.runtime.decode.impl.StringDecoder;

/**
 * @Description OAID读取，aidl
 **/
public interface OaidService extends IInterface {

    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;


    abstract class Stub extends Binder implements OaidService {

        /**
         * Returns null for a null binder. Otherwise it first asks the binder for a local object
         * registered under the decoded descriptor, so a caller in the same process gets that
         * object directly and no Parcel work is done.
         */
        public static OaidService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(StringDecoder.decode(new byte[]{}, 207));
            if (((iin != null) && (iin instanceof OaidService))) {
                return ((OaidService) iin);
            } else {
                return new Proxy2(obj);
            }
        }

        public static OaidService getDefaultImpl() {
            // Reads the static field on Proxy2, so this is null until some code assigns
            // Proxy2.defaultImpl.
            return Proxy2.defaultImpl;
        }

        public static class Proxy2 implements OaidService {

            public static OaidService defaultImpl;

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
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 45));
                    // Transaction code 3 selects the string call. If the remote reports the code
                    // as unhandled (false) and a default implementation exists, the result comes
                    // from that object instead; with no default, the code goes on to read the
                    // reply Parcel.
                    if (!mRemote.transact(3, _data, _reply, 0)
                            && OaidService.Stub.getDefaultImpl() != null) {
                        return OaidService.Stub.getDefaultImpl().getOAID();
                    }
                    // Rethrows any exception the remote side wrote into the reply before the
                    // payload is read, keeping the read order of exception marker first, then the
                    // string.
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
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{14, 97, 12, 34, 67, 48, 69, 54, 24, 117, 6, 103, 73, 26, 111, 31, 111, 3, 102, 11, 110, 0, 116, 21, 103, 30, 90, 19, 87, 121, 48, 116, 29, 121, 56, 81, 53, 89, 16, 126, 10, 111, 29, 123, 26, 121, 28}, 109));
                    if (!mRemote.transact(1, _data, _reply, 0)
                            && OaidService.Stub.getDefaultImpl() != null) {
                        return OaidService.Stub.getDefaultImpl().isSupport();
                    }
                    _reply.readException();
                    // The remote encodes the flag as an int: 0 gives false and any other value,
                    // such as 1, gives true.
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
