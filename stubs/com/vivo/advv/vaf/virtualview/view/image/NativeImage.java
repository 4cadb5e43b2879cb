// Stand-in for the template-view renderer's image view (com.vivo.advv), shown by a NativeImageImp.
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeImage extends ImageBase {
    protected NativeImageImp mNative;
    protected String mSrc;
    protected int mAutoDimX;
    protected int mAutoDimY;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new NativeImageImp(context.forViewConstruction());
    }

    @Override
    public View getNativeView() {
        return mNative;
    }

    /** The image's source (url) from the template. */
    public String getSrc() {
        return mSrc;
    }

    /** The image's own width, for the aspect ratio. */
    public void setAutoDimX(int width) {
        mAutoDimX = width;
    }

    /** The image's own height, for the aspect ratio. */
    public void setAutoDimY(int height) {
        mAutoDimY = height;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        mNative.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
        mNative.setImageDrawable(drawable);
        if (refresh) {
            mNative.invalidate();
        }
    }
}
