// Stand-in for the AIDL callback of the store's game-service app (com.vivo.plugin.aidl): a oneway Binder
// interface in the shape the aidl tool gives, with only the method the project implements.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IClient extends IInterface {
    void doCommandCallback(int cmdId, String json) throws RemoteException;

    /**
     * An aidl-generated Stub would also offer asInterface and a Proxy; here only the receiving
     * side exists, so an IClient can be implemented and passed on but not called through a remote
     * Binder.
     */
    abstract class Stub extends Binder implements IClient {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IClient";
        static final int TRANSACTION_doCommandCallback = IBinder.FIRST_CALL_TRANSACTION;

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
            if (code != TRANSACTION_doCommandCallback) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            doCommandCallback(data.readInt(), data.readString());
            return true;
        }
    }
}
