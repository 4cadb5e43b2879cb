/*
 * Performs one image fetch through FileCache and passes its result to every callback waiting on
 * the same URL. call() sends a network request only when FileCache has no data for the URL, then
 * reads the data from FileCache. It reads a Bitmap, or for URLs with the tested suffix it reads
 * bytes plus, on API 28 and later, the cached file. Failures come back as an ImageResult with
 * error set. LoadTask runs call() on a pool and then invokes onBitmapLoaded, onFileLoaded or
 * onError. These methods share the task's lock with addCallback, so a callback is either added
 * before delivery and notified, or refused.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.ImageResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.request.HttpRequestExecutor;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.request.UrlRequest;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.ic.dm.thread.ThreadManager;
import com.vivo.mobilead.util.image.loader.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class ImageLoadTask implements Callable<ImageResult> {
	Builder builder;
	List<ImageCallback> callbacks; // 可以动态往里面加入callback
	/**
	 * Set by every delivery method and never reset; after any delivery, addCallback returns false.
	 */
	private boolean delivered;


	public ImageLoadTask(Builder builder) {
		this.builder = builder;

		// Vector's own locking guards each add. addCallback and the delivery methods also lock the
		// task, so no callback is added in the middle of a delivery.
		this.callbacks = new Vector<>();
		// A null callback from the builder is not stored, so a task started with no callback
		// begins with an empty list.
		if (Builder.getCallback(builder) != null) {
			this.callbacks.add(Builder.getCallback(builder));
		}
	}

	/**
	 * Loads the cached data, downloading it first if it is not cached yet.
	 *
	 * @return computed result
	 */
	@Override
	public ImageResult call() {
		String url = Builder.getUrl(builder);

		// The suffix test chooses byte and file loading over bitmap decoding; an empty URL takes
		// the bitmap path.
		boolean loadAsFile = false;
		if (!TextUtils.isEmpty(url)) {
			loadAsFile = url.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 14));
		}
		boolean hasData = FileCache.getInstance().hasData(url);
		ImageResult imageResult = new ImageResult();
		//如果没有缓存数据，需要现在通过交互图片url执行网络请求，获取图片数据
		if (!hasData) {
			UrlRequest urlRequest = new UrlRequest(url, null);
			HttpRequestExecutor executor = new HttpRequestExecutor(urlRequest);
			try {
				// A Response with success false, or a RequestException, ends the call with error
				// 40214. Any other result, including a successful response, falls through to read
				// the data from FileCache.
				Object object = executor.requestWithRetry(1);
				if (object instanceof UrlRequest.Response) {
					if (!((UrlRequest.Response) object).success) {
						VivoAdError error = new VivoAdError(HexDecryptUtils.decrypt(new byte[]{}, 89), 40214);
						imageResult.error = error;
						return imageResult;
					}
				}
			} catch (RequestException e) {
				String errorMsg = Base64DecryptUtils.decrypt(new byte[]{}, 138) + e.getMessage();
				LogUtils.log(Base64DecryptUtils.decrypt(new byte[]{}, 96), errorMsg);
				VivoAdError error = new VivoAdError(HexDecryptUtils.decrypt(new byte[]{}, 57), 40214);
				imageResult.error = error;
				return imageResult;
			}
		}

		// The data may still be missing here. A null bitmap or null bytes is returned without an
		// error, and the delivery methods pass it on unchanged.
		if (!loadAsFile) {
			imageResult.bitmap = FileCache.getInstance().getBitmap(url);
		} else {
			// byte优化，Android 9以上可以直接读取文件映射内存字节
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				imageResult.file = FileCache.getInstance().getDataFile(url);
			}
			imageResult.bytes = FileCache.getInstance().getBytes(url);
		}
		return imageResult;
	}

	/**
	 * @param callback another callback specified for this task
	 * @return false if the task has already delivered its result, so the callback was not added
	 */
	public synchronized boolean addCallback(ImageCallback callback) {
		// Returns false after delivery, so the caller can start a fresh load instead of waiting
		// for a result that has already been sent.
		if (delivered) {
			return false;
		}
		return this.callbacks.add(callback);
	}


	/**
	 * @param bitmap success if bitmap is not null
	 */
	public synchronized void onBitmapLoaded(final Bitmap bitmap) {
		// Each callback is posted to ThreadManager, so callbacks may run after this method
		// returns. Clearing the list does not affect them, because each runnable holds its own
		// callback reference.
		delivered = true;
		try {
			for (final ImageCallback callback : callbacks) {
				if (callback != null) {
					runSafely(new SafeRunnable() {
						@Override
						public void safelyRun() {
							callback.onBitmapLoaded(Builder.getUrl(builder), bitmap);
						}
					});
				}
			}

			// Cleared so the task no longer holds references to callbacks it has already served.
			callbacks.clear();
		} catch (Exception e) {
			LogUtils.log(Base64DecryptUtils.decrypt(new byte[]{}, 21), e.getMessage());
		}
	}

	/**
	 * @param bytes   success if bytes is not null
	 * @param dataFile the cached data file, may be null
	 */
	public synchronized void onFileLoaded(final byte[] bytes, final File dataFile) {
		// Works like onBitmapLoaded but passes bytes and the optional data file; either one may be
		// null.
		delivered = true;
		try {
			for (final ImageCallback callback : callbacks) {
				if (callback != null) {
					runSafely(new SafeRunnable() {
						@Override
						public void safelyRun() {
							callback.onFileLoaded(Builder.getUrl(builder), bytes, dataFile);
						}
					});
				}
			}

			callbacks.clear();
		} catch (Exception e) {
			LogUtils.log(Base64DecryptUtils.decrypt(new byte[]{}, 195), e.getMessage());
		}
	}

	/**
	 * @param error error message
	 */
	public synchronized void onError(final VivoAdError error) {
		// Marks the task delivered even on failure, so later attachers are refused and start a new
		// load instead of joining a failed task.
		delivered = true;
		for (final ImageCallback callback : callbacks) {
			if (callback != null) {
				runSafely(new SafeRunnable() {
					@Override
					public void safelyRun() {
						callback.onError(error);
					}
				});
			}
		}

		callbacks.clear();
	}


	/**
	 * @param runnable pleased to run the runnable
	 */
	private void runSafely(SafeRunnable runnable) {
		// Posting to ThreadManager keeps callback code off the calling thread, which holds the
		// task's lock at this point.
		ThreadManager.getInstance().execute(runnable);
	}

	/**
	 * Sets only the URL and one initial callback; more callbacks are added later through
	 * addCallback.
	 */
	public static class Builder {
		@NonNull
		private String url;
		private ImageCallback callback;

		public Builder(String url) {
			setUrl(url);
		}

		public Builder setUrl(String url) {
			this.url = url;
			return this;
		}

		public Builder setCallback(ImageCallback callback) {
			this.callback = callback;
			return this;
		}

		public ImageLoadTask build() {
			return new ImageLoadTask(this);
		}

		/**
		 * Static accessors that ImageLoadTask uses to read the builder's private fields.
		 */
		public static String getUrl(Builder builder) {
			return builder.url;
		}

		public static ImageCallback getCallback(Builder builder) {
			return builder.callback;
		}
	}


}
