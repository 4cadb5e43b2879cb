/*
 * HandlerThread whose one-argument constructor takes its process priority from
 * PriorityThread.boostPriority: 10, the value of Process.THREAD_PRIORITY_BACKGROUND, when the flag
 * is set, otherwise 0. The two-argument constructor passes the given priority through unchanged.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;

public class NamedHandlerThread extends HandlerThread {
    
    private static final String TAG = null;
    
    public NamedHandlerThread(String name) {
        super(name, shouldBoostPriority(name) ? 10 : 0);
    }
    
    private static boolean shouldBoostPriority(String name) {
        boolean boost = PriorityThread.boostPriority;
        VLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 84) + boost + HexDecryptUtils.decrypt(new byte[]{}, 168) + name);
        return boost;
    }

    public NamedHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
