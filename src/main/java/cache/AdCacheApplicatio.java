/*
 * Decodes a local image file synchronously on the caller's thread and sets it on the view when
 * decoding works. The outcome is reported to the listener whenever one is given.
 */
package cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Shows images that are on the device (a path or a file: uri) in image views. Remote images reach
 * the device through the ad SDK's downloads, which are not part of the project.
 */
public class AdCacheApplicatio {

    private static final AdCacheApplicatio INSTANCE = new AdCacheApplicatio();

    public static AdCacheApplicatio getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView imageView, Listener listener, BitmapFactory.Options options) {
        String path = url != null && url.startsWith("file:") ? Uri.parse(url).getPath() : url;
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path, options);
        // On a failed decode the view keeps whatever it showed before, and the listener still gets
        // null.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        if (listener != null) {
            listener.onImageLoaded(url, bitmap);
        }
    }

    /**
     * Told the bitmap shown for the url, or null when it could not be read.
     */
    public interface Listener {
        void onImageLoaded(String url, Bitmap bitmap);
    }
}
