/*
 * Singleton that offers two ways to run work: a growing thread pool of PriorityThreads for
 * execute, and named looper threads created on demand, each driven by an IdleQuitHandler. The post
 * methods look up or create the handler for a name under the instance lock and queue the runnable
 * on it. Once that thread has been idle, its handler calls removeHandler to quit the looper, and
 * the next post with the same name builds a fresh thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {
	
	public static final int PRIORITY_HIGH = 1;
	
	public static final int PRIORITY_LOW = 2;
	
	private static final int CORE_POOL_SIZE = 4;
	private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
	private static final int KEEP_ALIVE_SECONDS = 10;

	/**
	 * A SynchronousQueue holds no tasks, so each execute either hands the task to an idle worker
	 * or starts a new thread, with no upper limit. Because core threads may time out, every worker
	 * ends after 10 seconds idle.
	 */
	private final ExecutorService executor;
	
	private static final ThreadFactory threadFactory = new ThreadFactory() {

		private final AtomicInteger counter = new AtomicInteger(1);//计数

		@Override
		public Thread newThread(Runnable runnable) {
			// Each name is a fixed prefix plus a counter starting at 1, so pool threads are
			// numbered in creation order.
			return new PriorityThread(runnable, HexDecryptUtils.decrypt(new byte[]{}, 111) + counter.getAndIncrement());
		}
	};
	
	private static ThreadManager instance;
	private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 125);

	private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<String, IdleQuitHandler>();

	private ThreadManager() {
		SynchronousQueue<Runnable> workQueue = new SynchronousQueue<Runnable>();

		//初始化线程池配置参数，核心线程空闲超时后也会被回收
		ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
				CORE_POOL_SIZE,
				MAX_POOL_SIZE,
				KEEP_ALIVE_SECONDS,
				TimeUnit.SECONDS,
				workQueue,
				threadFactory
				);
		threadPoolExecutor.allowCoreThreadTimeOut(true);
		executor = threadPoolExecutor;
	}


	public static synchronized ThreadManager getInstance() {
		if (instance == null) {
			instance = new ThreadManager();
		}
		return instance;
	}

	public ExecutorService getExecutor() {
		return executor;
	}

	//传入handlerName,获取handler
	private synchronized Handler getHandler(String handlerName) {
		Handler h = handlers.get(handlerName);
		if (h == null) {
			VLog.d(HexDecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 159) + handlerName);
			NamedHandlerThread t = new NamedHandlerThread(handlerName);
			t.start();
			// getLooper blocks until the new thread's looper is ready, so the handler is bound to
			// a live looper before it is stored.
			IdleQuitHandler nh = new IdleQuitHandler(handlerName, t.getLooper());
			handlers.put(handlerName, nh);
			return nh;
		} else {
			return h;
		}
	}

    //移除handler线程
	public synchronized void removeHandler(String handlerName) {
		VLog.d(HexDecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 66) + handlerName);
        //从集合中取出handlerName相对应的handler对象
		Handler h = handlers.remove(handlerName);
		if (h != null && h.getLooper() != null) {
			// Quitting the looper discards any messages still queued on it and lets the thread
			// end.
			h.getLooper().quit();
		}
	}

	public synchronized void post2(Runnable runnable, String threadName) {
        //获取（不存在时创建）threadName对应的handler，并post runnable
		getHandler(threadName).post(runnable);
	}

	public synchronized void postDelayed2(Runnable runnable, String threadName, long millis){
		getHandler(threadName).postDelayed(runnable, millis);
	}

	
	
	public synchronized void postMessage(Runnable runnable, String threadName, int what) {
        //取出handler对象
		Handler h=getHandler(threadName);
        //移除其中的Message
		h.removeMessages(what);
        //获得绑定handler和runnable的Message对象
		Message msg=Message.obtain(h, runnable);
        //设置what并加入到消息队列
		msg.what=what;
		msg.sendToTarget();
	}

	//发送延迟消息
	public synchronized void postMessageDelayed(Runnable runnable, String threadName, int what,long millis) {
		Handler h=getHandler(threadName);
		h.removeMessages(what);
		Message msg=Message.obtain(h, runnable);
		msg.what=what;
		// Same per-what replacement as postMessage, but the new message is due millis later.
		h.sendMessageDelayed(msg, millis);
	}
	
	public void execute(Runnable run){
		executor.execute(run);
	}
}
