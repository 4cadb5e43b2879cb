/*
 * The three outcomes of an image load, each its own method; DownloadListener2 gives them default
 * chains.
 */
package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/** Result of ImageLoader: a bitmap, or the bytes and cached file of a gif, or an error. */
public interface ImageCallback {
    void onBitmapLoaded(String url, Bitmap bitmap);

    void onFileLoaded(String url, byte[] bytes, File file);

    void onError(VivoAdError error);
}
