/*
 * Binder client for a remote service that reports whether OAID is supported and returns the OAID
 * string. IdSupplierStub.asInterface chooses between a same-process implementation and an
 * IdSupplierProxy around the remote binder. The proxy sends isSupport as transaction code 1 and
 * getOAID as code 3, unlike ExtendedIdSupplier, which uses 1 for getOAID and 3 for isSupport, so
 * codes cannot be copied between these clients. Each call falls back to the static sDefaultImpl
 * when transact returns false and that field is set.
 */
package com.vivo.mobilead.oaid.supplier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IdSupplier2 extends IInterface {
    boolean isSupport() throws RemoteException;

    String getOAID() throws RemoteException;

    abstract class IdSupplierStub extends Binder implements com.vivo.mobilead.oaid.supplier.IdSupplier2 {
        public static com.vivo.mobilead.oaid.supplier.IdSupplier2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // The lookup returns an object only when the binder belongs to this process. The
            // instanceof check also rejects a local object of another interface type, which is
            // then wrapped in a proxy like any remote binder.
            IInterface iin = obj.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 90));

            if (iin != null && iin instanceof com.vivo.mobilead.oaid.supplier.IdSupplier2) {
                return (com.vivo.mobilead.oaid.supplier.IdSupplier2) iin;
            }

            return new IdSupplierProxy(obj);
        }

        public static com.vivo.mobilead.oaid.supplier.IdSupplier2 getDefaultImpl() {
            return IdSupplierProxy.sDefaultImpl;
        }

        public static class IdSupplierProxy implements com.vivo.mobilead.oaid.supplier.IdSupplier2 {

            /**
             * Public and static, so one assignment affects every IdSupplierProxy. It stays null
             * until set.
             */
            public static com.vivo.mobilead.oaid.supplier.IdSupplier2 sDefaultImpl;
            private IBinder remote;

            public IdSupplierProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Starts as false and is overwritten only after the reply has been read without an
                // exception. The early fallback return bypasses it.
                boolean result = false;
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{0x30, 0x62, 0x37, 0x54, 0x2f, 0x5a, 0x7a, 0x76, 0x6d, 0x75, 0x6e, 0x48, 0x71, 0x74, 0x6d, 0x34, 0x6c, 0x73, 0x57, 0x77, 0x77, 0x4c, 0x44, 0x63, 0x75, 0x64, 0x53, 0x78, 0x33, 0x36, 0x76, 0x4b, 0x75, 0x4d, 0x47, 0x46, 0x7a, 0x49, 0x69, 0x6d, 0x37, 0x36, 0x76, 0x43, 0x70, 0x75, 0x65, 0x4f, 0x36, 0x6f, 0x62, 0x50, 0x6f, 0x64, 0x57, 0x77, 0x77, 0x71, 0x54, 0x46, 0x70, 0x73, 0x4d, 0x3d, 0x0a}, 178));
                    // A flags value of 0 makes this a blocking two-way call, so the calling thread
                    // waits for the remote reply.
                    boolean _status = remote.transact(1, data, reply, 0);
                    if (!_status && com.vivo.mobilead.oaid.supplier.IdSupplier2.IdSupplierStub.getDefaultImpl() != null) {
                        return com.vivo.mobilead.oaid.supplier.IdSupplier2.IdSupplierStub.getDefaultImpl().isSupport();
                    }
                    reply.readException();
                    int _resp = reply.readInt();
                    result = _resp != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 47));
                    boolean _status = remote.transact(3, data, reply, 0);
                    if (!_status && com.vivo.mobilead.oaid.supplier.IdSupplier2.IdSupplierStub
                            .getDefaultImpl() != null) {
                        return com.vivo.mobilead.oaid.supplier.IdSupplier2.IdSupplierStub.getDefaultImpl()
                                .getOAID();
                    }
                    reply.readException();
                    // Returns the remote string directly, and the finally block still recycles
                    // both parcels after the value is read.
                    return reply.readString();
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
