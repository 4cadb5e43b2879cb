/*
 * Turns the three ImageCallback results into chains of hooks that end in empty ones, so a subclass
 * overrides only what it needs.
 */
package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/**
 * ImageCallback adapter: users override the one hook they know. Each result runs down its chain of hook names
 * (bitmap: onBitmapLoaded, onLoaded, onSuccess; bytes: onFileLoaded, onBytesLoaded, onLoaded, onGifLoaded,
 * onSuccess; error: onError, onFailed, onFail), so an override of any link receives it.
 */
public class DownloadListener2 implements ImageCallback {
    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        // An override that does not call super ends the chain at that hook, and later hooks such
        // as onSuccess are then not called.
        onLoaded(url, bitmap);
    }

    /**
     * Shares its name with the three-argument bytes overload; the two are told apart by their
     * parameters, so each chain stays separate.
     */
    public void onLoaded(String url, Bitmap bitmap) {
        onSuccess(url, bitmap);
    }

    public void onSuccess(String url, Bitmap bitmap) {
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
        onBytesLoaded(url, bytes, file);
    }

    public void onBytesLoaded(String url, byte[] bytes, File file) {
        onLoaded(url, bytes, file);
    }

    public void onLoaded(String url, byte[] bytes, File file) {
        onGifLoaded(url, bytes, file);
    }

    public void onGifLoaded(String url, byte[] bytes, File file) {
        onSuccess(url, bytes, file);
    }

    /**
     * Last link of the bytes chain; it does nothing unless overridden.
     */
    public void onSuccess(String url, byte[] bytes, File file) {
    }

    @Override
    public void onError(VivoAdError error) {
        onFailed(error);
    }

    public void onFailed(VivoAdError error) {
        onFail(error);
    }

    public void onFail(VivoAdError error) {
    }
}
