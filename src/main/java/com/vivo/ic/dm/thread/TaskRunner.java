/*
 * Runs work on one shared handler thread that is created and started when the class loads. Every
 * method posts to, or cancels on, the handler bound to that thread's looper, and sendMessage keeps
 * at most one pending message per what code.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class TaskRunner
  {
    private static HandlerThread thread = new NamedHandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 242));
    private static Handler handler;

    static
    {
      thread.start();
      // getLooper waits until the started thread has prepared its looper, so handler is bound
      // before any method here can use it.
      handler = new Handler(thread.getLooper());
    }

    public static void cancel(Runnable command)
    {
      // Also drops messages queued by sendMessage with this runnable, since they carry it as their
      // callback; a run already in progress is not stopped.
      handler.removeCallbacks(command);
    }

    public static void post(Runnable command)
    {
      postDelayedWithPriority(command, 0L, Thread.NORM_PRIORITY);
    }

    // Runs inline when already on the runner thread and no delay is asked, otherwise posts to it.
    public static void postDelayedWithPriority(Runnable command, long delay, int priority)
    {
      // This is a Java priority from 1 to 10 (post passes Thread.NORM_PRIORITY, 5). It is applied
      // to the shared thread on every call, so the last caller's value holds for all queued work.
      thread.setPriority(priority);
      if (delay <= 0 && thread.getThreadId() == Process.myTid())
        command.run();
      else
        handler.postDelayed(command, delay);
    }

    public static void postWithPriority(Runnable command, int priority)
    {
      postDelayedWithPriority(command, 0L, priority);
    }

    public static void sendMessage(int what, Runnable r)
    {
      // Only the newest message with a given what stays queued; an earlier one not yet run is
      // dropped.
      handler.removeMessages(what);
      Message msg = Message.obtain(handler, r);
      msg.what = what;
      msg.sendToTarget();
    }

    public static abstract interface ResultCallback<T>
    {
      public abstract void onResult(T result);
    }
  }
