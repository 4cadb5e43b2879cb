/*
 * Extends NativeImage to record two image URLs and to switch between two preloaded images. The URL
 * attribute ids are looked up once in the constructor from the context's StringLoader, and
 * setAttribute matches incoming keys against them. showFirst and showSecond show entry 0 or 1 of a
 * two-element bitmap array, or else of a two-element resource-id array. Before setting the image,
 * each sizes the view's auto dimensions to it. Bitmaps take precedence over resource ids.
 */
package com.vivo.mobilead.unified.base.interaction.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

/**
 * 图片资源布局
 */
public class AdImageView extends NativeImage {

    private String imageUrl;
    /**
     * Attribute ids are resolved once per instance; the false argument is passed through to
     * getStringId.
     */
    private int imageUrlAttrId;

    private String altImageUrl;
    private int altImageUrlAttrId;

    /**
     * Used by showFirst and showSecond only when no valid bitmap pair is set and this array has
     * exactly two entries.
     */
    private int[] resIds;
    private Bitmap[] bitmaps;


    public AdImageView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);


        StringLoader stringLoader = context.getStringLoader();
        // Both lookups must finish before any setAttribute call, because keys are compared against
        // these ids.
        imageUrlAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 156), false);
        altImageUrlAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 173), false);

    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAltImageUrl() {
        return altImageUrl;
    }

    /**
     * 位图数组，长度为2时生效：0位置由showFirst展示，1位置由showSecond展示
     *
     */
    public void setBitmaps(Bitmap[] bitmaps){
        // An array that is null or not exactly two long is ignored, so any pair set earlier stays
        // in place.
        if (null!=bitmaps&&bitmaps.length==2){
            this.bitmaps=bitmaps;
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if(ret) {

        } else {
            // The primary id is checked first, so if both ids were equal only imageUrl would ever
            // be set.
            if(imageUrlAttrId == key) {
                imageUrl = value;
                ret = true;
            } else if(key == altImageUrlAttrId){
                altImageUrl = value;
                ret = true;
            }
        }
        return ret;
    }

    public void showFirst(){
        if (null!=bitmaps&&bitmaps.length==2){

            // The auto dimensions follow the bitmap, so a 200x100 bitmap sets auto dims of 200 and
            // 100 before it is shown.
            this.setAutoDimX(bitmaps[0].getWidth());
            this.setAutoDimY(bitmaps[0].getHeight());
            setBitmap(bitmaps[0]);

        }else if (null!=resIds&&resIds.length==2){
            // The drawable path needs a non-null context, resources and drawable; if any is
            // missing the method returns without changing the view.
            Context context = mContext.forViewConstruction();
            Drawable drawable;
            if (null!=context){
                Resources resources = context.getResources();
                if (null!=resources){
                    drawable = resources.getDrawable(resIds[0]);
                    if (null!=drawable){
                        // Intrinsic sizes are used; a drawable with no intrinsic size reports -1
                        // for both.
                        this.setAutoDimX(drawable.getIntrinsicWidth());
                        this.setAutoDimY(drawable.getIntrinsicHeight());
                        this.setImageDrawable(drawable,false);
                    }
                }
            }
        }
    }

    /**
     * Same as showFirst but takes index 1 of whichever pair is present.
     */
    public void showSecond(){
        if (null!=bitmaps&&bitmaps.length==2){

            this.setAutoDimX(bitmaps[1].getWidth());
            this.setAutoDimY(bitmaps[1].getHeight());
            setBitmap(bitmaps[1]);
        }else if (null!=resIds&&resIds.length==2){
            Context context = mContext.forViewConstruction();
            Drawable drawable;
            if (null!=context){
                Resources resources = context.getResources();
                if (null!=resources){
                    drawable = resources.getDrawable(resIds[1]);
                    if (null!=drawable){
                        this.setAutoDimX(drawable.getIntrinsicWidth());
                        this.setAutoDimY(drawable.getIntrinsicHeight());
                        this.setImageDrawable(drawable,false);
                    }
                }
            }
        }
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new AdImageView(context, cache);
        }
    }
}
