/*
 * Thread that, while the shared boostPriority flag is set, moves itself to
 * Process.THREAD_PRIORITY_BACKGROUND at the start of run before executing its target. The
 * constructors only forward to the matching Thread constructors.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;

public class PriorityThread extends Thread {

    private static final String TAG;

    public PriorityThread() {
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable) {
        super(group, runnable);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable runnable, String name) {
        super(runnable, name);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String name) {
        super(group, runnable, name);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String name,
            long stack) {
        super(group, runnable, name, stack);
    }

    /**
     * Read when each PriorityThread starts running and when a NamedHandlerThread is built, so a
     * change affects only threads started or built afterwards.
     */
    public static boolean boostPriority;

    @Override
    public void run() {
        if (boostPriority) {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                VLog.i(HexDecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 165) + e.getMessage());
                
            }
        }

        super.run();
    }
    
    static  {
        TAG = Base64DecryptUtils.decrypt(new byte[]{}, 51);
    }
}
