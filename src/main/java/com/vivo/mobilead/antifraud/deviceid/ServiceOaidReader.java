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
        if (!this.context.bindService(intent, this.serviceConnection, 1)) {
            return "";
        }
        try {
            IBinder iBinder = (IBinder) this.binderQueue.take();
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            String readString;
            try {
                obtain.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 102));
                iBinder.transact(3, obtain, obtain2, 0);
                obtain2.readException();
                readString = obtain2.readString();
            } catch (Throwable e) {
                // On failure the parcels are released and the service is unbound
                obtain.recycle();
                obtain2.recycle();
                this.context.unbindService(this.serviceConnection);
                return "";
            }
            obtain.recycle();
            obtain2.recycle();
            return readString;
        } catch (Exception unused) {
            return "";
        }
    }
}
