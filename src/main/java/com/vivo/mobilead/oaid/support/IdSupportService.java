/*
 * Provides a binder interface for checking whether an identifier is supported and for reading it,
 * with a Stub that converts an IBinder into a local object or into a Proxy2 that sends the calls.
 * Here isSupport is transaction code 2 and getOAID is code 1. Each proxy method obtains two
 * Parcels, writes the interface token, transacts with flags 0, checks for a remote exception,
 * reads the result, and recycles both Parcels in finally.
 */
package com.vivo.mobilead.oaid.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import strguard.core.runtime.decode.impl.StringDecoder;
import strguard.core.runtime.decode.impl.SecondaryStringDecoder;

public interface IdSupportService extends IInterface {

    boolean isSupport() throws RemoteException;

    String getOAID() throws RemoteException;


    abstract class Stub extends Binder implements IdSupportService {

        public static IdSupportService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // The lookup descriptor comes from SecondaryStringDecoder, and a local match is
            // returned without wrapping.
            IInterface iin = obj.queryLocalInterface(SecondaryStringDecoder.decode(new byte[]{}, 147));
            if (((iin != null) && (iin instanceof IdSupportService))) {
                return ((IdSupportService) iin);
            } else {
                return new IdSupportService.Stub.Proxy2(obj);
            }
        }

        public static IdSupportService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public static class Proxy2 implements IdSupportService {

            /**
             * Consulted only after a false transact result; assigning it lets callers supply
             * answers when the remote does not handle a code.
             */
            public static IdSupportService defaultImpl;

            public Proxy2(IBinder remote) {
                mRemote = remote;
            }

            private IBinder mRemote;


            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{-80, -33, -78, -100, -23, -122, -30, -117, -8, -42, -71, -55, -84, -62, -90, -61, -75, -36, -65, -38, -12, -107, -4, -104, -12, -38, -107, -27, -128, -18, -86, -49, -71, -48, -77, -42, -97, -5, -98, -16, -124, -19, -117, -30, -121, -11, -90, -61, -79, -57, -82, -51, -88}, 211));
                    // Flags 0 make this a blocking call that waits for the reply, and code 2
                    // selects the support check.
                    if (!mRemote.transact(2, _data, _reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupport();
                    }
                    _reply.readException();
                    // A nonzero int such as 1 means supported, and 0 means not supported.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(SecondaryStringDecoder.decode(new byte[]{}, 104));
                    // On success the reply holds the exception marker and then a string, which
                    // readString returns as null if the remote wrote null.
                    if (!mRemote.transact(1, _data, _reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOAID();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

}
