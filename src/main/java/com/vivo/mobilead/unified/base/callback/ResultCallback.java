/*
 * Receivers must check file for null before using it.
 */
package com.vivo.mobilead.unified.base.callback;

import java.io.File;

/** Result of a FileCache request: the cached file of src, or null when it could not be had. */
public interface ResultCallback {
    void onResult(String src, File file);
}
