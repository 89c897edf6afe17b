/*
 * Describes a binder interface with a single call that fetches an identifier string, plus a Stub
 * that resolves an IBinder into either a local implementation or a Proxy2. Proxy2 sends
 * transaction code 1 and reads an exception marker followed by a string, falling back to the
 * static defaultImpl when transact returns false.
 */
package com.vivo.mobilead.oaid.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import strguard.core.runtime.decode.impl.StringDecoder;
import strguard.core.runtime.decode.impl.SecondaryStringDecoder;

public interface OaidQueryService extends IInterface {

    String getOAID() throws RemoteException;


    abstract class Stub extends Binder implements OaidQueryService {

        public static OaidQueryService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null match that implements this interface is returned as it is; any other
            // result, including null, wraps the binder in a new Proxy2.
            IInterface iin = obj.queryLocalInterface(StringDecoder.decode(new byte[]{}, 186));
            if (((iin != null) && (iin instanceof OaidQueryService))) {
                return ((OaidQueryService) iin);
            } else {
                return new Stub.Proxy2(obj);
            }
        }

        public static OaidQueryService getDefaultImpl() {
            return OaidQueryService.Stub.Proxy2.defaultImpl;
        }

        public static class Proxy2 implements OaidQueryService {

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
                    _data.writeInterfaceToken(SecondaryStringDecoder.decode(new byte[]{}, 0));
                    if (!mRemote.transact(1, _data, _reply, 0)
                            && OaidQueryService.Stub.getDefaultImpl() != null) {
                        return OaidQueryService.Stub.getDefaultImpl().getOAID();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when
                    // readException throws or the fallback path returns early.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Shared by every proxy of this interface; while it is null, a false result from
             * transact does not trigger the fallback.
             */
            public static OaidQueryService defaultImpl;
        }
    }
}
