/*
 * Can't be instantiated and only holds ImageCallback, one of whose methods takes a url with a
 * Bitmap and the other a url with error text.
 */
package imageloader;

import android.graphics.Bitmap;

/**
 * The native ad views' image loading: the loading is native, Java names only the callback that gets the
 * image or the error for a url.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public interface ImageCallback {
        void o0OOOo(String url, Bitmap bitmap);

        void o0o0o(String url, String error);
    }
}
