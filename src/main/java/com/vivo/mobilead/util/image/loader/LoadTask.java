/*
 * Runs one load request off the caller's thread. It first reads FileCache and hands any hit to
 * Deliver. On a miss it either adds the callback to the download already running for the URL,
 * through Attach on ImageLoader's handler thread, or it starts a new ImageLoadTask, records it in
 * the tasks map and waits for its result. Finish, posted to the same handler thread, then removes
 * the map entry, so Attach and Finish for a URL run in the order they were posted.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.ImageResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.ic.dm.thread.ThreadManager;
import com.vivo.mobilead.util.thread.ThreadUtils2;
import com.vivo.mobilead.util.image.loader.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class LoadTask extends SafeRunnable {
	final String url;
	final ImageCallback callback;
	final ImageLoader imageLoader;

	public LoadTask(ImageLoader imageLoader, String url, ImageCallback callback) {
		this.imageLoader = imageLoader;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void safelyRun() {
		// This suffix test decides whether the cache is read as bytes and file or decoded as a
		// bitmap.
		boolean loadAsFile = url.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 158));

		Bitmap bitmap = null;
		byte[] bytes = null;
		File dataFile = null;
		// Any non-null result counts as a cache hit and skips the network; Deliver then calls back
		// on ThreadManager.
		if (loadAsFile) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				dataFile = FileCache.getInstance().getDataFile(url);
			}
			bytes = FileCache.getInstance().getBytes(url);
		} else {
			bitmap = FileCache.getInstance().getBitmap(url);
		}
		//判断是否有图片数据可以使用
		if (bitmap != null || bytes != null || dataFile != null) {
			// 如果拿到了缓存数据，直接进行回调
			ThreadManager.getInstance().execute(new Deliver(bytes, dataFile, bitmap));
		} else { // 从网络下载 callback 构造callback放进Task那个类里面
			// 当前url已经正在使用了
			ImageLoadTask currentTask = ImageLoader.getTasks().get(url);
			// Attach is posted only when a download for this URL is running and there is a
			// callback to add. A null callback, or no entry, starts a new task that replaces any
			// entry for the URL. For example, if two uncached loads of one URL arrive, the second
			// finds the first task, posts Attach, and both callbacks fire from the first download.
			if (currentTask != null && callback != null) {
				//通过HandlerThread中的handler去post一个新的runnable，让currentTask的callbacks集合新增一个回调，用于当前url对应
				// 的图片缓存数据请求成功后回调通知广告进行展示。
				ImageLoader.getHandler(imageLoader).post(new Attach());
				// 那么直接添加callback进去，等待下载完成去回调
			} else {
				// 申请下载
				ImageLoadTask imageLoadTask = new ImageLoadTask.Builder(url)
						.setCallback(callback).build();
				// Recorded before submitting, so concurrent loads of the same URL find this task
				// and attach to it instead of downloading again.
				ImageLoader.getTasks().put(url, imageLoadTask);
				// 通过future设置超时，防止无限阻塞
				Future<ImageResult> future = ThreadUtils2.submit(imageLoadTask);
				try {
					// Blocks this pool thread for at most 10000 ms. A timeout, an interruption or
					// an exception from call() goes to the catch and is reported as error 402110.
					ImageResult imageResult = future.get(10000L, TimeUnit.MILLISECONDS);
					if (imageResult.error == null) {
						// Chooses the delivery method by suffix, so a file-style URL reports bytes
						// and file even when both are null.
						if (!url.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 18))) {
							imageLoadTask.onBitmapLoaded(imageResult.bitmap);
						} else {
							imageLoadTask.onFileLoaded(imageResult.bytes, imageResult.file);
						}
					} else {
						imageLoadTask.onError(imageResult.error);
					}
				} catch (Exception e) {
					if (imageLoadTask != null) {
						imageLoadTask.onError(new VivoAdError(HexDecryptUtils.decrypt(new byte[]{}, 77), 402110));
					}
				} finally {
					// 移除当前的任务
					//在HandlerThread中执行当前的移除runnable
					ImageLoader.getHandler(imageLoader).post(new Finish());
				}

			}
		}

	}

	/**
	 * 将回调加入到正在执行的任务中，等待网络请求之后再执行回调。
	 */
	class Attach extends SafeRunnable {

		@Override
		public void safelyRun() {
			// Runs on the handler thread. If Finish has already removed the entry, or the task has
			// delivered and refuses the callback, the load starts over through loadWithCallback,
			// which checks the cache again first.
			ImageLoadTask imageLoadTaskOfAttach = ImageLoader.getTasks().get(url);

			if (imageLoadTaskOfAttach == null || !imageLoadTaskOfAttach.addCallback(callback)) {
				// the task has already delivered: load again for this callback
				imageLoader.loadWithCallback(url, callback);
			}
		}
	}

	/**
	 * 请求结束后，将添加的imageTask从要给静态的map中移除。
	 */
	class Finish extends SafeRunnable {
		@Override
		public void safelyRun() {
			// 任务已经被完成了，从正在执行的任务中移除
			ConcurrentHashMap tasks = ImageLoader.getTasks();

			// Posted only after delivery, so an Attach queued ahead of it still finds the entry
			// but is refused by addCallback and starts a new load.
			if (tasks != null) {
				tasks.remove(url);
			}
		}
	}

	class Deliver extends SafeRunnable {

		private Bitmap bitmap;
		private byte[] bytes;
		private File dataFile;

		public Deliver(byte[] bytes, File dataFile, Bitmap bitmap) {
			this.bytes = bytes;
			this.dataFile = dataFile;
			this.bitmap = bitmap;
		}

		@Override
		public void safelyRun() {
			//如果拿到了图片缓存数据，执行回调。
			if (callback != null) {
				// A bitmap is preferred; otherwise bytes and file are passed, and at least one of
				// them is non-null because safelyRun creates Deliver only on a cache hit.
				if (bitmap != null) {
					callback.onBitmapLoaded(url, bitmap);
				} else {
					callback.onFileLoaded(url, bytes, dataFile);
				}
			}
		}
	}

}
