/*
 * Keeps a named looper thread alive only while it has work. Each non-quit message sent through
 * sendMessageAtTime records its due time and cancels any pending quit message. After each
 * dispatched message, scheduleQuitIfIdle re-arms the quit message 10 seconds out once no later-due
 * message is waiting. When the quit message is handled, it checks under the ThreadManager lock
 * that nothing was scheduled at or after its due time, then has ThreadManager drop this handler
 * and quit its looper.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;

// Handler that asks ThreadManager to quit its thread once no new message has arrived for idleTimeoutMillis.
class IdleQuitHandler extends Handler {
    private static final int idleTimeoutMillis = 10000;
    private static final boolean enabled = true;
    private static final String TAG = null;
    
    private static final int QUIT_MESSAGE_WHAT = -27;
    
    /**
     * Set once the quit has gone through, so scheduleQuitIfIdle arms no further quit message.
     */
    private boolean quitting = false;
    /**
     * Uptime at which the latest-due non-quit message was scheduled; it starts at -1, so before
     * any message the gap is positive.
     */
    private long lastMessageTime = -1L;
    private final String threadName;

    public IdleQuitHandler(String name, Looper looper) {
        super(looper);
        threadName = name;
        log(HexDecryptUtils.decrypt(new byte[]{}, 168));
    }

    private synchronized void scheduleQuitIfIdle() {
        if (quitting)
            return;
        long time = SystemClock.uptimeMillis();
        long lastMessageGap = time - lastMessageTime;
        log(Base64DecryptUtils.decrypt(new byte[]{}, 169) + lastMessageGap + HexDecryptUtils.decrypt(new byte[]{}, 197));
        // A negative gap means a delayed message is still due later, and its own dispatch will arm
        // the quit. For example, a message posted 5000 ms ahead gives a gap near -5000, so nothing
        // is armed now.
        if (lastMessageGap >= 0L) {
            removeMessages(QUIT_MESSAGE_WHAT);
            sendEmptyMessageDelayed(QUIT_MESSAGE_WHAT, idleTimeoutMillis);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(Base64DecryptUtils.decrypt(new byte[]{}, 73) + msg.what);
        super.dispatchMessage(msg);
        scheduleQuitIfIdle();
    }

    @Override
    public void handleMessage(Message msg) {
        log(Base64DecryptUtils.decrypt(new byte[]{}, 208) + msg.what);
        if (msg.what == QUIT_MESSAGE_WHAT) {
            // post2 and the other ThreadManager post methods take this same lock, so none can hand
            // work to this handler between the check and its removal.
            synchronized (ThreadManager.getInstance()) {
                if (lastMessageTime >= msg.getWhen()) {
                    return; // a task posted once this quit came due: it runs, and the idle wait starts again after it
                }
                ThreadManager.getInstance().removeHandler(threadName);
            }
            removeMessages(QUIT_MESSAGE_WHAT);
            quitting = true;
        }
        else {
            super.handleMessage(msg);
        }
    }

    @Override
    public synchronized boolean sendMessageAtTime(Message msg, long time) {
        log(HexDecryptUtils.decrypt(new byte[]{}, 86) + msg.what);
        if (msg.what != QUIT_MESSAGE_WHAT && lastMessageTime < time) {
            lastMessageTime = time;
            removeMessages(QUIT_MESSAGE_WHAT);
        }
        return super.sendMessageAtTime(msg, time);
    }

    private void log(String log) {
        log = threadName + HexDecryptUtils.decrypt(new byte[]{}, 197) + log;
        VLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 250), log);
    }
}
