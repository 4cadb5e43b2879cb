// Stand-in for the AIDL callback of the store's game-service app (com.vivo.plugin.aidl): a oneway Binder
// interface in the shape the aidl tool gives, with only the methods the project implements.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAccountCallBack extends IInterface {
    void loginCancel() throws RemoteException;

    void loginResult(String userName, String openId, String authToken) throws RemoteException;

    void updateCancel() throws RemoteException;

    /**
     * An aidl-generated Stub also has a static asInterface and a Proxy for calling out; this one
     * has neither, so it can only be subclassed locally and handed to the service as a Binder.
     */
    abstract class Stub extends Binder implements IAccountCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IAccountCallBack";
        static final int TRANSACTION_loginCancel = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_loginResult = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_updateCancel = IBinder.FIRST_CALL_TRANSACTION + 2;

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
            switch (code) {
                case TRANSACTION_loginCancel:
                    data.enforceInterface(DESCRIPTOR);
                    loginCancel();
                    return true;
                case TRANSACTION_loginResult:
                    data.enforceInterface(DESCRIPTOR);
                    loginResult(data.readString(), data.readString(), data.readString());
                    return true;
                case TRANSACTION_updateCancel:
                    data.enforceInterface(DESCRIPTOR);
                    updateCancel();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
