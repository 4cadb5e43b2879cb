/*
 * Binder client for a remote service that returns one OAID string. asInterface hands back a
 * same-process implementation when one is found, and otherwise wraps the binder in
 * BasicIdSupplierProxy, which sends getOAID as transaction code 1 and reads a string reply. If the
 * remote reports the code as unhandled, the call goes to the shared static sDefaultImpl, which
 * stays null until a caller assigns it.
 */
package com.vivo.mobilead.oaid.basic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface BasicIdSupplier extends IInterface {
    /**
     * 获取OAID
     */
    String getOAID() throws RemoteException;

    abstract class BasicIdSupplierStub extends Binder implements BasicIdSupplier {
        /**
         * A null binder yields null rather than a proxy. The descriptor lookup finds an object
         * only for a binder in this process, so any other binder gets wrapped.
         */
        public static BasicIdSupplier asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 41));
            if (iin != null && iin instanceof BasicIdSupplier) {
                return (BasicIdSupplier) iin;
            }
            return new BasicIdSupplier.BasicIdSupplierStub.BasicIdSupplierProxy(obj);
        }

        public static BasicIdSupplier getDefaultImpl() {
            return BasicIdSupplier.BasicIdSupplierStub.BasicIdSupplierProxy.sDefaultImpl;
        }

        public static class BasicIdSupplierProxy implements BasicIdSupplier {

            private IBinder remote;

            public static BasicIdSupplier sDefaultImpl;

            public BasicIdSupplierProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                // Both parcels come from the platform pool. The finally block returns them on
                // every path, including the fallback return and a thrown RemoteException.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 162));
                    boolean _status = remote.transact(1, data, reply, 0);
                    if (!_status && BasicIdSupplier.BasicIdSupplierStub.getDefaultImpl() != null) {
                        return BasicIdSupplier.BasicIdSupplierStub.getDefaultImpl().getOAID();
                    }
                    reply.readException();
                    String _result = reply.readString();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
