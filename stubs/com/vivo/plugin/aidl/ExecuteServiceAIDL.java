// Stand-in for the AIDL interface of the store's game-service app (com.vivo.plugin.aidl), written in the
// shape the aidl tool gives, with only the methods the project calls. The project is the client (asInterface
// and the Proxy); the service side is the host app's.
package com.vivo.plugin.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ExecuteServiceAIDL extends IInterface {
    void registerCallBack(String pkg, IAccountCallBack account, IPayAndRechargeCallBack pay, int orientation,
            ISinglePayCallBack singlePay) throws RemoteException;

    void registerClient(IClient client, String pkg, String appId, int mode, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String pkg) throws RemoteException;

    void doCommand(int commandKey, String json, String caller, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String pkg, String ability, String extra) throws RemoteException;

    /**
     * Unlike an aidl-generated Stub, which extends Binder and implements the interface so a
     * service can subclass it, this one is not a Binder and has no onTransact; it holds only
     * asInterface and the Proxy, so it can call the service but never serve it.
     */
    abstract class Stub {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";
        static final int TRANSACTION_registerCallBack = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerClient = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerProcessDeath = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_doCommand = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_checkApkAbility = IBinder.FIRST_CALL_TRANSACTION + 4;

        public static ExecuteServiceAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ExecuteServiceAIDL) {
                return (ExecuteServiceAIDL) local;
            }
            return new Proxy(obj);
        }

        private static class Proxy implements ExecuteServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private static IBinder binderOf(IInterface i) {
                return i != null ? i.asBinder() : null;
            }

            @Override
            public void registerCallBack(String pkg, IAccountCallBack account, IPayAndRechargeCallBack pay,
                    int orientation, ISinglePayCallBack singlePay) throws RemoteException {
                Parcel data = start();
                data.writeString(pkg);
                data.writeStrongBinder(binderOf(account));
                data.writeStrongBinder(binderOf(pay));
                data.writeInt(orientation);
                data.writeStrongBinder(binderOf(singlePay));
                call(TRANSACTION_registerCallBack, data).recycle();
            }

            @Override
            public void registerClient(IClient client, String pkg, String appId, int mode, int sdkVersion)
                    throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(binderOf(client));
                data.writeString(pkg);
                data.writeString(appId);
                data.writeInt(mode);
                data.writeInt(sdkVersion);
                call(TRANSACTION_registerClient, data).recycle();
            }

            @Override
            public void registerProcessDeath(IBinder token, String pkg) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(token);
                data.writeString(pkg);
                call(TRANSACTION_registerProcessDeath, data).recycle();
            }

            @Override
            public void doCommand(int commandKey, String json, String caller, int sdkVersion) throws RemoteException {
                Parcel data = start();
                data.writeInt(commandKey);
                data.writeString(json);
                data.writeString(caller);
                data.writeInt(sdkVersion);
                call(TRANSACTION_doCommand, data).recycle();
            }

            @Override
            public boolean checkApkAbility(String pkg, String ability, String extra) throws RemoteException {
                Parcel data = start();
                data.writeString(pkg);
                data.writeString(ability);
                data.writeString(extra);
                Parcel reply = call(TRANSACTION_checkApkAbility, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
