/*
 * Binds to a fixed service component, waits for its binder and makes one raw transaction to fetch
 * an identifier string. The connection callback hands the binder to readId through a one-slot
 * blocking queue, which is the only state the two threads share. readId must not run on the main
 * thread, because onServiceConnected is delivered there while take() would be blocking it.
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

public final class ServiceIdReader extends IdReader {
    private ServiceConnection connection;
    /**
     * Capacity 1 fits one bind per call, and put() blocks if a second binder arrives before the
     * first is taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue;
    private Context context;

    public ServiceIdReader(Context context) {
        this.binderQueue = new LinkedBlockingQueue<>(1);
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    ServiceIdReader.this.binderQueue.put(service);
                } catch (Exception ignored) {
                }

            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }
        };
        this.context = context;
    }

    @Override
    public final String readId() {
        String id = "";
        Intent intent = new Intent();
        intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 214));
        byte[] vt = new byte[]{};
        intent.setComponent(new ComponentName(HexDecryptUtils.decrypt(vt, 148),
                Base64DecryptUtils.decrypt(vt, 173)));
        // If binding fails nothing is ever queued, so the wait is skipped and the empty string is
        // returned.
        boolean bindResult = this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        if (bindResult) {
            try {
                // Blocks until the service connection delivers its binder
                IBinder iBinder = this.binderQueue.take();

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[0], 156));
                    iBinder.transact(3, data, reply, 0);
                    // readException rethrows an error written by the remote side, so a failed call
                    // lands in the catch with id still empty.
                    reply.readException();
                    id = reply.readString();
                    this.context.unbindService(this.connection);
                } catch (Throwable ignored) {
                }

                // The parcels are recycled whether or not the transaction succeeded, because the
                // inner catch swallows its errors.
                data.recycle();
                reply.recycle();
            } catch (Exception ignored) {

            }
        }
        return id;
    }

}
