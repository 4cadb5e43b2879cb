/*
 * Waits for the first broadcast that arrives while AppLifecycleUtils reports a nonzero network
 * type, then resumes and flushes DataManager. After that it logs and ignores further broadcasts.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.DataManager;
import com.vivo.mobilead.util.AppLifecycleUtils;
import com.vivo.mobilead.util.LogUtils;

public class NetworkReceiver extends BroadcastReceiver {
    /**
     * Kept per receiver object, so a newly registered instance starts unhandled again.
     */
    private boolean handled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 208));
        if (handled) {
            LogUtils.warn(HexDecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 219));
            return;
        }

        int state = AppLifecycleUtils.getNetworkType(AdManager2.getInstance().getContext());
        // A zero result leaves handled false, so the next broadcast checks again.
        if (state != 0) {
            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 118));
            handled = true;
            // resume is called before flush on the shared DataManager.
            DataManager.getInstance().resume();
            DataManager.getInstance().flush();
        }
    }
}
