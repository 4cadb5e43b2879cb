/*
 * Loads images bundled in the app's assets by file name. getBitmap does the read and decode, the
 * other bitmap methods are other names for it, and the drawable methods wrap its result. Any
 * failure (missing asset, bad image data, null context) ends as null.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/** Images bundled with the SDK in the app's assets, looked up by file name; null when absent or unreadable. */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    public static Bitmap getBitmap(Context context, String assetName) {
        // try-with-resources closes the asset stream whether or not decoding succeeds.
        try (InputStream in = context.getAssets().open(assetName)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getAssetBitmap(Context context, String assetName) {
        return getBitmap(context, assetName);
    }

    public static Bitmap loadBitmap(Context context, String assetName) {
        return getBitmap(context, assetName);
    }

    public static Drawable getDrawable(Context context, String assetName) {
        Bitmap bitmap = getBitmap(context, assetName);
        // Built with the context's resources so the drawable gets the display's density; a null
        // bitmap passes through as null.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable getAssetDrawable(Context context, String assetName) {
        return getDrawable(context, assetName);
    }
}
