/*
 * Reads an identifier over Binder from a bound service. readOaid binds with an explicit component
 * and action, then takes the binder from the connection callback through a one-slot queue. It
 * sends one transaction and then unbinds. Refused binding or any failure gives an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceOaidReader extends OaidReader {

    /**
     * Holds the binder passed from onServiceConnected until readOaid takes it.
     */
    private final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue(1);

    private ServiceConnection serviceConnection;
    private final Context context;

    public ServiceOaidReader(Context context) {
        this.serviceConnection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    binderQueue.put(service);
                } catch (InterruptedException e) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
            }
        };
        this.context = context;
    }

    @Override
    public final String readOaid() {
        Intent intent = new Intent();
        intent.setClassName(Base64DecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 199));
        intent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 221));
        String packageName = this.context.getPackageName();
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 110), packageName);
        // Nothing is bound when this returns false, so no unbind is needed.
        if (!this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE)) {
            return "";
        }
        try {
            // take waits with no time limit, and the connection callback runs on the main thread,
            // so calling readOaid there would never return.
            IBinder iBinder = (IBinder) this.binderQueue.take();
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String oaid;
            try {
                data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 102));
                // Uses transaction code 3. readException rethrows any error the service reported,
                // before the string is read from the reply.
                iBinder.transact(3, data, reply, 0);
                reply.readException();
                oaid = reply.readString();
            } catch (Throwable e) {
                // On failure the parcels are released and the service is unbound
                data.recycle();
                reply.recycle();
                this.context.unbindService(this.serviceConnection);
                return "";
            }
            data.recycle();
            reply.recycle();
            this.context.unbindService(this.serviceConnection);
            return oaid;
        } catch (Exception unused) {
            return "";
        }
    }
}
