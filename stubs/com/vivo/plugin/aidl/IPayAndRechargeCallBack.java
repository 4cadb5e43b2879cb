// Stand-in for the AIDL callback of the store's game-service app (com.vivo.plugin.aidl): a oneway Binder
// interface in the shape the aidl tool gives, with only the methods the project implements.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPayAndRechargeCallBack extends IInterface {
    void payResult(String transNo, boolean success, String code, String price, String productName)
            throws RemoteException;

    void rechargeResult(String transNo, boolean success, String code, String price, String productName)
            throws RemoteException;

    /**
     * As in the other callbacks, asInterface and the Proxy of an aidl-generated Stub are absent,
     * so this interface can only be implemented and received, never called remotely from this
     * side.
     */
    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IPayAndRechargeCallBack";
        static final int TRANSACTION_payResult = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_rechargeResult = IBinder.FIRST_CALL_TRANSACTION + 1;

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
            if (code != TRANSACTION_payResult && code != TRANSACTION_rechargeResult) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String transNo = data.readString();
            boolean success = data.readInt() != 0;
            String resultCode = data.readString();
            String price = data.readString();
            String productName = data.readString();
            if (code == TRANSACTION_payResult) {
                payResult(transNo, success, resultCode, price, productName);
            } else {
                rechargeResult(transNo, success, resultCode, price, productName);
            }
            return true;
        }
    }
}
