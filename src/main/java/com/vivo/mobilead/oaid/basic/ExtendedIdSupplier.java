/*
 * Binder client for a remote service that offers an OAID string and a support flag. asInterface
 * returns a same-process implementation when the binder's local lookup finds one, and otherwise an
 * ExtendedIdSupplierProxy. The proxy calls getOAID with transaction code 1 and isSupport with code
 * 3, and these codes and the interface token must match the remote service. Both proxy methods
 * delegate to the static sDefaultImpl when transact returns false and that field has been set.
 */
package com.vivo.mobilead.oaid.basic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface ExtendedIdSupplier extends IInterface {
    /**
     * 获取OAID
     */
    String getOAID() throws RemoteException;

    /**
     * 是否支持OAID
     */
    boolean isSupport() throws RemoteException;

    abstract class ExtendedIdSupplierStub extends Binder implements ExtendedIdSupplier {
        /**
         * Returns null for a null binder instead of a proxy, so callers must check the result
         * before calling through it.
         */
        public static ExtendedIdSupplier asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 236));
            if (iin != null && iin instanceof ExtendedIdSupplier) {
                return (ExtendedIdSupplier) iin;
            }
            return new ExtendedIdSupplier.ExtendedIdSupplierStub.ExtendedIdSupplierProxy(obj);
        }

        public static ExtendedIdSupplier getDefaultImpl() {
            return ExtendedIdSupplier.ExtendedIdSupplierStub.ExtendedIdSupplierProxy.sDefaultImpl;
        }

        public static class ExtendedIdSupplierProxy implements ExtendedIdSupplier {

            private IBinder remote;

            /**
             * Shared by every ExtendedIdSupplierProxy and read through getDefaultImpl. While it is
             * null, an unhandled transaction is not redirected, and the reply is read as received.
             */
            public static ExtendedIdSupplier sDefaultImpl;

            public ExtendedIdSupplierProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 251));
                    boolean _status = remote.transact(1, data, reply, 0);
                    if (!_status && ExtendedIdSupplier.ExtendedIdSupplierStub.getDefaultImpl() != null) {
                        return ExtendedIdSupplier.ExtendedIdSupplierStub.getDefaultImpl().getOAID();
                    }
                    // Rethrows any exception the remote side wrote into the reply before the
                    // string is read, so a remote failure surfaces here instead of as a bad value.
                    reply.readException();
                    String _result = reply.readString();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result = false;
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{0x59, 0x36, 0x5b, 0x75, 0x0f, 0x7a, 0x13, 0x3d, 0x59, 0x3c, 0x4a, 0x23, 0x40, 0x25, 0x4c, 0x28, 0x5b, 0x3e, 0x4c, 0x3a, 0x53, 0x30, 0x55, 0x7b, 0x32, 0x76, 0x13, 0x65, 0x0c, 0x6f, 0x0a, 0x63, 0x07, 0x4e, 0x20, 0x54, 0x31, 0x43, 0x25, 0x44, 0x27, 0x42}, 58));
                    boolean _status = remote.transact(3, data, reply, 0);
                    if (!_status && ExtendedIdSupplier.ExtendedIdSupplierStub.getDefaultImpl() != null) {
                        return ExtendedIdSupplier.ExtendedIdSupplierStub.getDefaultImpl().isSupport();
                    }
                    reply.readException();
                    // Any nonzero int counts as support, so a reply of 1 yields true and 0 yields
                    // false.
                    int _res = reply.readInt();
                    _result = _res != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
