/*
 * Loads an image by URL and reports the result to an ImageCallback. Each request becomes a
 * LoadTask on the ThreadUtils2 pool. The shared tasks map records which URLs have a download in
 * progress. The singleton's HandlerThread runs, one at a time, the LoadTask steps that add to or
 * remove those entries.
 */
package com.vivo.mobilead.util.image.loader;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.ic.dm.thread.ThreadManager;
import com.vivo.mobilead.util.thread.ThreadUtils2;
import com.vivo.mobilead.util.image.loader.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {
	private HandlerThread thread;
	private Handler handler;
	// 显示正在下载的任务的常量Map
	private static ConcurrentHashMap<String, ImageLoadTask> tasks = new ConcurrentHashMap<>();

	private static volatile ImageLoader instance;

	/**
	 * Shared by every LoadTask: keys are URLs and values are the ImageLoadTask currently
	 * downloading that URL.
	 */
	public static ConcurrentHashMap<String, ImageLoadTask> getTasks() {
		return tasks;
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	/**
	 * Starts the handler thread during construction, so getHandler always returns a handler bound
	 * to a running looper.
	 */
	private ImageLoader() {
		thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 183));
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	public static Handler getHandler(ImageLoader imageLoader) {
		return imageLoader.handler;
	}

	/**
	 * 加载图片的入口方法
	 *
	 * @param url This is a url of uri
	 */
	public void load(String url) {
		// Same as loadWithCallback with no callback: the load still runs, but no one is notified.
		loadWithCallback(url, null);
	}

	/**
	 * 加载后回调的载体
	 *
	 * @param url      This is a url of uri
	 * @param callback This is a callback for receiving data or error
	 */
	public void loadWithCallback(final String url, final ImageCallback callback) {
		// An empty URL reports error 40219 on ThreadManager rather than on the caller's thread,
		// like every other outcome; with a null callback nothing happens.
		if (TextUtils.isEmpty(url)) { // 如果url为null或者空，直接onError返回
			ThreadManager.getInstance().execute(new SafeRunnable() {
				@Override
				public void safelyRun() {
					if (callback != null) {
						callback.onError(new VivoAdError(HexDecryptUtils.decrypt(new byte[]{}, 153), 40219));
					}
				}
			});
		} else {
			// 全部放入线程池 , execute
			LoadTask task = new LoadTask(ImageLoader.this, url, callback);
			ThreadUtils2.execute(task);
		}
	}

}
