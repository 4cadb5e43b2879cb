// Stand-in for the AIDL callback of the store's game-service app (com.vivo.plugin.aidl): a oneway Binder
// interface in the shape the aidl tool gives, with only the method the project implements.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISinglePayCallBack extends IInterface {
    void payResult(String transNo, boolean success, String code, String price, String productName)
            throws RemoteException;

    /**
     * An aidl-generated Stub would also carry asInterface and a Proxy; this one has only the
     * receiving side.
     */
    abstract class Stub extends Binder implements ISinglePayCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ISinglePayCallBack";
        static final int TRANSACTION_payResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != TRANSACTION_payResult) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            payResult(data.readString(), data.readInt() != 0, data.readString(), data.readString(), data.readString());
            return true;
        }
    }
}
