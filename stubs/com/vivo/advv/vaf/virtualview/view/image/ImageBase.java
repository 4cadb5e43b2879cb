// Stand-in for the template-view renderer's image view base (com.vivo.advv): the template's scale-type codes
// (the ImageView.ScaleType order) and the bitmap setter.
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public abstract class ImageBase extends ViewBase {
    public static final SparseArray<ImageView.ScaleType> IMAGE_SCALE_TYPE = new SparseArray<>();

    static {
        for (ImageView.ScaleType type : ImageView.ScaleType.values()) {
            IMAGE_SCALE_TYPE.put(type.ordinal(), type);
        }
    }

    public ImageBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public abstract void setBitmap(Bitmap bitmap);
}
