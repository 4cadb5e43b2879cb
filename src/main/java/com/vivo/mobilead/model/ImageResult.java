/*
 * Result of one image load; a caller sets whichever fields apply.
 */
package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/** What one image load gives: a bitmap, or the bytes (and file) of a gif, or an error. */
public class ImageResult {
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
