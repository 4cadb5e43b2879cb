/*
 * Binder client for a remote service that returns an OAID and reports whether tracking is limited.
 * asInterface yields a same-process IdTrackingSupplier when one is found under the descriptor, and
 * otherwise an IdTrackingSupplierProxy, which calls getOaid with transaction code 1 and
 * isTrackLimited with code 2. Each proxy method obtains two pooled parcels, writes the interface
 * token and transacts. If transact returns false and the static sDefaultImpl is set, the method
 * falls back to it. Otherwise it reads the reply, and in every case it recycles both parcels.
 */
package com.vivo.mobilead.oaid.tracking;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IdTrackingSupplier extends IInterface {
    /**
     * 获取OAID
     */
    String getOaid() throws RemoteException;

    boolean isTrackLimited() throws RemoteException;

    abstract class IdTrackingSupplierStub extends Binder implements IdTrackingSupplier {
        public static IdTrackingSupplier asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 45));
            // The negated check wraps the binder whenever no local object is found or the object
            // implements another interface, so the cast below runs only for a real
            // IdTrackingSupplier.
            if (iInterface == null || !(iInterface instanceof IdTrackingSupplier)) {
                return new IdTrackingSupplierProxy(iBinder);
            }
            return (IdTrackingSupplier) iInterface;
        }

        public static IdTrackingSupplier getDefaultImpl() {
            return IdTrackingSupplierProxy.sDefaultImpl;
        }

        public static class IdTrackingSupplierProxy implements IdTrackingSupplier {
            private IBinder remote;

            public static IdTrackingSupplier sDefaultImpl;

            public IdTrackingSupplierProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean isTrackLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result = false;
                try {
                    // The token heads the request so the receiving Binder can check it with
                    // enforceInterface before acting on code 2.
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{0x63, 0x42, 0x39, 0x79, 0x58, 0x43, 0x6c, 0x47, 0x49, 0x6b, 0x73, 0x34, 0x46, 0x6e, 0x6b, 0x4a, 0x62, 0x41, 0x4a, 0x6d, 0x41, 0x33, 0x55, 0x63, 0x66, 0x78, 0x6f, 0x30, 0x56, 0x54, 0x78, 0x59, 0x4e, 0x42, 0x70, 0x56, 0x4a, 0x55, 0x41, 0x75, 0x61, 0x67, 0x39, 0x35, 0x45, 0x48, 0x4d, 0x57, 0x58, 0x7a, 0x74, 0x65, 0x4d, 0x45, 0x51, 0x74, 0x53, 0x79, 0x4a, 0x48, 0x4e, 0x57, 0x59, 0x44, 0x63, 0x51, 0x64, 0x75, 0x44, 0x57, 0x67, 0x3d, 0x0a}, 19));
                    // A false status means the remote did not handle code 2. Without a default
                    // implementation, the code still goes on to read the reply.
                    boolean _status = remote.transact(2, data, reply, 0);
                    if (!_status && com.vivo.mobilead.oaid.tracking.IdTrackingSupplier.IdTrackingSupplierStub.getDefaultImpl() != null) {
                        return com.vivo.mobilead.oaid.tracking.IdTrackingSupplier.IdTrackingSupplierStub.getDefaultImpl().isTrackLimited();
                    }
                    reply.readException();
                    int _res = reply.readInt();
                    // Any nonzero int means tracking is limited, so a reply of 1 returns true and
                    // 0 returns false.
                    _result = _res != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 91));
                    boolean _status = remote.transact(1, data, reply, 0);
                    if (!_status && com.vivo.mobilead.oaid.tracking.IdTrackingSupplier.IdTrackingSupplierStub.getDefaultImpl() != null) {
                        return com.vivo.mobilead.oaid.tracking.IdTrackingSupplier.IdTrackingSupplierStub.getDefaultImpl().getOaid();
                    }
                    reply.readException();
                    // readString returns null when the remote side wrote a null string, so callers
                    // must handle a null OAID.
                    String _result = reply.readString();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder rather than this proxy, so Binder-level calls such as
                // death links go to the remote object.
                return remote;
            }
        }
    }
}
