/*
 * Shows ad text through a RoundedImageTextView, a native text view that can also draw rounded
 * corners and a color or picture background. The framework passes attributes through the
 * setAttribute and setRPAttribute overloads. Plain values are kept in fields, while expression
 * values and some styling keys go to mViewCache for later binding. onParseValueFinished then
 * pushes the stored style to the native view, scaled by mScaleFactor. bindAd picks the text to
 * show from the ad model, using one of four sources, and sets the background from an image URL or
 * a color.
 */
package com.vivo.mobilead.unified.base.interaction.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadListener2;

import java.io.File;

/**
 * 文字视图
 */
public class AdTextView extends NativeViewBase {

    private RoundedImageTextView nativeText;

    /**
     * Default color if no color attribute arrives.
     */
    private int textColor = Color.BLACK;

    /**
     * Stored in pixels before scaling; all three setters convert their input before storing it
     * here.
     */
    private int textSize;

    // 文字样式位：1 粗体，2 粗斜体字体，4 下划线，8 删除线
    private int paintFlags;

    // 行数
    private int maxLines;

    // android:ellipsize="end"
    // android:ellipsize="middle"
    // android:ellipsize="start"
    private int ellipsizeMode;

    // 是否需要处理html标签
    private boolean isHtml = false;

    // 行间距伸缩系数
    private float lineSpacingMultiplier = 1.0f;

    // 行间距额外的值
    private float lineSpacingExtra = 0.0f;

    // 行高单位VV
    private float lineHeight = Float.NaN;

    /**
     * Created on first use in setRealText and reused afterwards; each call replaces its content.
     */
    protected NativeText.VVLineHeightSpannableStringBuilder spannableBuilder;

    // 文本框宽度
    private int maxWidth = Integer.MAX_VALUE;

    // 文本框高度
    private int maxHeight = Integer.MAX_VALUE;

    // 文本框长度(以字符数为单位)
    private int maxEms = -1;

    // 文本缩放方式
    public int scaleType = 1;

    // 当前显示的文本
    private String realText;

    private String primaryText;
    private String secondaryText;
    private String fallbackText;
    private String altText;
    private String bgUrl;
    /**
     * 0 means unset, and bindAd uses the default color instead, so 0 itself can never be picked as
     * a background.
     */
    private int bgColor;

    /**
     * Keys resolved by name in the constructor. Unlike the fixed numeric keys, they are compared
     * in setAttribute after the literal ones.
     */
    private int textAttrId;
    private int linkAttrId;
    private int bgAttrId;
    private int bgColorAttrId;
    private int primaryAttrId;
    private int secondaryAttrId;
    private int fallbackAttrId;
    private int altAttrId;

    public AdTextView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeText = new RoundedImageTextView(context.forViewConstruction());
        // Lets the base class work on the native text view.
        __mNative = nativeText;

        StringLoader stringLoader = context.getStringLoader();
        // Every id must be resolved here, before the framework calls setAttribute.
        textAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 12), false);
        linkAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 191), false);
        bgAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 193), false);
        bgColorAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 62), false);
        primaryAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 60), false);
        secondaryAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 48), false);
        fallbackAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 236), false);
        altAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 154), false);
    }

    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        // The gravity bits are mirrored before they are mapped to Android gravity below, so left
        // and right swap under RTL.
        if(isRtl()) {
            // RTL 下镜像对齐方式
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }

        // scaleType is an index into IMAGE_SCALE_TYPE, with 1 as the default.
        nativeText.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));

        // maxEms takes precedence; when it is set, maxWidth and maxHeight are never applied.
        if(maxEms != -1) {
            nativeText.setMaxEms(maxEms);
        } else {
            if(maxWidth != Integer.MAX_VALUE) {
                // Scaled and truncated: maxWidth 100 with mScaleFactor 1.5 gives 150 px.
                nativeText.setMaxWidth((int)(maxWidth * mScaleFactor));
            }
            if(maxHeight != Integer.MAX_VALUE) {
                nativeText.setMaxHeight((int)(maxHeight * mScaleFactor));
            }
        }
        // Set in raw pixels because textSize is already converted; scaling here keeps it in step
        // with the rest of the layout.
        nativeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * mScaleFactor);
        // 圆角
        nativeText.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        nativeText.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        nativeText.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeText.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));

        nativeText.setTextColor(textColor);

        // Anti-aliasing is always on, and the other bits are added to it. For example, paintFlags
        // 5 (1|4) gives fake bold plus underline.
        int paintFlag = Paint.ANTI_ALIAS_FLAG;
        if((paintFlags & 1) != 0) {
            paintFlag |= Paint.FAKE_BOLD_TEXT_FLAG;
        }
        if((paintFlags & 8) != 0) {
            paintFlag |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if((paintFlags & 4) != 0) {
            paintFlag |= Paint.UNDERLINE_TEXT_FLAG;
        }

        nativeText.setPaintFlags(paintFlag);

        // Bit 2 works through the typeface, not a paint flag, so it can combine with the flags
        // above.
        if((paintFlags & 2) != 0) {
            nativeText.setTypeface(null, Typeface.BOLD_ITALIC);
        }

        // The default 0 leaves the line count alone.
        if(maxLines > 0) {
            nativeText.setLines(maxLines);
        }
        // ellipsizeMode indexes TruncateAt.values(). Its default is 0, so an ellipsize is applied
        // even when the attribute never arrives.
        if(ellipsizeMode >= 0) {
            nativeText.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeMode]);
        }
        
        // Horizontal bits are tried left (1), right (2), then center (4), and only the first match
        // counts. Vertical bits are tried top (8), bottom (0x10), then center (0x20). For example,
        // mGravity 0x24 gives CENTER_HORIZONTAL|CENTER_VERTICAL, and no bits gives 0.
        int gravity = 0;
        if((mGravity & 1) != 0) {
            gravity = Gravity.LEFT;
        } else if((mGravity & 2) != 0) {
            gravity = Gravity.RIGHT;
        } else if((mGravity & 4) != 0) {
            gravity = Gravity.CENTER_HORIZONTAL;
        }

        if ((mGravity & 8) != 0) {
            gravity |= Gravity.TOP;
        } else if ((mGravity & 0x10) != 0) {
            gravity |= Gravity.BOTTOM;
        } else if ((mGravity & 0x20) != 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }

        nativeText.setGravity(gravity);
        // Argument order is (add, multiplier), matching TextView.setLineSpacing.
        nativeText.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        // An empty or null text becomes "", so setRealText always gets a non-null string from
        // here.
        if(!TextUtils.isEmpty(realText)) {
            setRealText(realText);
        } else {
            setRealText("");
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Expression values (Utils.isEL) are put into mViewCache with type 2 so they can be
        // resolved later. Plain text and URL values are stored in fields. The size, color,
        // paint-flag and line-height keys always go to the cache, with the types 1, 3, 8 and 1
        // that are passed here.
        boolean ret = super.setAttribute(key, value);
        if(ret) {

        } else {
            if(3556653 == key) {
                // 文本
                if(Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    realText = value;
                }
                ret = true;
            } else if(-675792745 == key) {
                ret = true;
            } else if(-1003668786 == key) {
                // 字号
                mViewCache.put(this, key, value, 1);
                ret = true;
            }else if(-1063571914 == key) {
                // 颜色
                mViewCache.put(this, key, value, 3);
                ret = true;
            } else if(-1048634236 == key) {
                // paintFlags
                mViewCache.put(this, key, value, 8);
                ret = true;
            } else if(-515807685 == key) {
                // lineHeight
                mViewCache.put(this, key, value, 1);
                ret = true;
            }else if(textAttrId == key) {
                if(Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    bgUrl = value;
                }
                ret = true;
            }else if(linkAttrId == key) {
                if(Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                }
                ret = true;
            }else if(bgAttrId == key) {
                mViewCache.put(this, key, value, 3);
                ret = true;
            }else if(bgColorAttrId == key) {
                mViewCache.put(this, key, value, 3);
                ret = true;
            }else if(primaryAttrId == key) {
                if(Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    primaryText = value;
                }
                ret = true;
            }else if(secondaryAttrId == key) {
                if(Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    secondaryText = value;
                }
                ret = true;
            }else if(fallbackAttrId == key) {
                if(Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    fallbackText = value;
                }
                ret = true;
            }else if(altAttrId == key) {
                if(Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    altText = value;
                }
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        // rp values are converted with rp2px for size, line height, max width and max height. The
        // float overload below handles only the first two.
        boolean ret = super.setRPAttribute(key, value);
        if(ret) {

        } else {
            if(-1003668786 == key) {
                textSize = rp2px(value);
                ret = true;
            } else if(-515807685 == key) {
                lineHeight = rp2px(value);
                ret = true;
            } else if(400381634 == key) {
                maxWidth = rp2px(value);
                ret = true;
            } else if(-906066005 == key) {
                maxHeight = rp2px(value);
                ret = true;
            }
        }
        return ret;
    }

    public void setRealText(String realText) {
        CharSequence charSequence = realText;
        if(isHtml) { // 处理html中标签
            // Tags are turned into spans before any line-height wrapping, so both can apply
            // together.
            charSequence = Html.fromHtml(realText);
        }

        // NaN means no line height was set. In that case the text is set directly; otherwise it
        // goes through the shared builder with the scaled height.
        if(!Float.isNaN(lineHeight)) {
            if(spannableBuilder == null) {
                spannableBuilder = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            spannableBuilder.setContent(charSequence, lineHeight * mScaleFactor);
            nativeText.setText(spannableBuilder);
        } else {
            nativeText.setText(charSequence);
        }
    }

    public void bindAd(final AdModel model){
        // Each early return leaves the text and background as they were.
        if (model == null) {
            return;
        }
        if (mContext == null){
            return;
        }

        Context context = mContext.forViewConstruction();

        if (null==context){
            return;
        }

        // 1 picks primaryText, 2 picks secondaryText and 4 picks altText. 3 picks the ad detail's
        // display text if it is enabled and non-empty, or fallbackText if not. Any other value
        // leaves the text "".
        int textSource=AdUtils.getTextSource(context,model);
        String selectText="";
        if (textSource==1){
            selectText = primaryText;
        }else if (textSource==2){
            selectText = secondaryText;
        }else if(textSource==3){

            selectText = "";
            AdDetail adDetail = model.getAdDetail();
            if (AdUtils.isDetailTextEnabled(adDetail)&&null!=adDetail){
                String detailText=adDetail.getDisplayText();
                if (!TextUtils.isEmpty(detailText)){
                    selectText=detailText;
                }
            }
            if (com.vivo.advv.TextUtils.isEmpty(selectText)){
                selectText = fallbackText;
            }
        }else if (textSource==4){
            selectText = altText;
        }
        // Stored so a later onParseValueFinished shows the same text.
        realText = selectText;

        // bgUrl is copied into a final local so the callback below can use it.
        final String tempBgUrl = bgUrl;
        final int tempDefaultBgColor;
        if(bgColor == 0) {
            tempDefaultBgColor = ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 127));
        } else {
            tempDefaultBgColor = bgColor;
        }
        // With no URL, the color is applied right away. On a successful load the color is cleared
        // to 0 before the image is set, and on failure the default color is applied. The callbacks
        // reach the native view through nativeOf.
        if(com.vivo.advv.TextUtils.isEmpty(tempBgUrl)) {
            nativeText.setTvBg(tempDefaultBgColor);
        } else {
            ImageLoader.getInstance().loadWithCallback(tempBgUrl, new DownloadListener2(){
               @Override
               public void onBitmapLoaded(String url, Bitmap bitmap) {
                   super.onBitmapLoaded(url, bitmap);

                   nativeOf(AdTextView.this).setTvBg(0);
                   nativeOf(AdTextView.this).setPicBg(bitmap);
               }

               @Override
               public void onBytesLoaded(String url, byte[] bytes, File file) {
                   super.onBytesLoaded(url, bytes, file);

                   nativeOf(AdTextView.this).setTvBg(0);
                   nativeOf(AdTextView.this).loadImage(bytes, file);
               }

               @Override
               public void onFailed(VivoAdError error) {
                   nativeOf(AdTextView.this).setTvBg(tempDefaultBgColor);
               }
            });
        }
        // The text is applied at once and does not wait for the background load; null becomes "".
        setRealText(selectText == null ? "" : selectText);
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean ret = super.setRPAttribute(key, value);
        if(ret) {

        } else {
            if(-1003668786 == key) {
                textSize = rp2px(value);
                ret = true;
            } else if(-515807685 == key) {
                lineHeight = rp2px(value);
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Sizes given as ints are in dp and are converted with Utils.dp2px. The spacing multiplier
        // and extra arrive as whole numbers on this path.
        boolean ret = super.setAttribute(key, value);
        if(ret) {

        } else {
            if(-1003668786 == key) {
                textSize = Utils.dp2px(value);
                ret = true;
            } else if(-1063571914 == key) {
                textColor = value;
                ret = true;
            } else if(-1048634236 == key) {
                paintFlags = value;
                ret = true;
            } else if(102977279 == key) {
                // lines
                maxLines = value;
                ret = true;
            } else if(1554823821 == key) {
                // ellipsize
                ellipsizeMode = value;
                ret = true;
            } else if(506010071 == key) {
                // isHtml
                isHtml = value>0;
                ret = true;
            } else if(-667362093 == key) {
                // lineSpacingMultiplier
                lineSpacingMultiplier = value;
                ret = true;
            } else if(-1118334530 == key) {
                // lineSpacingExtra
                lineSpacingExtra = value;
                ret = true;
            } else if(390232059 == key) {
                // maxLines
                nativeText.setMaxLines(value);
                ret = true;
            } else if(-515807685 == key) {
                // lineHeight
                lineHeight = Utils.dp2px(value);
                ret = true;
            } else if(400381634 == key) {
                // maxWidth
                maxWidth = Utils.dp2px(value);
                ret = true;
            } else if(-906066005 == key) {
                // maxHeight
                maxHeight = Utils.dp2px(value);
                ret = true;
            } else if(-1081163577 == key) {
                // maxEms
                maxEms = value;
                ret = true;
            } else if(-1877911644 == key) {
                //ScaleType
                scaleType = value;
                ret = true;
            }else if(bgAttrId == key) {
                bgColor = value;
                ret = true;
            }else if(bgColorAttrId == key) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        // textSize is rounded before the dp conversion, so 14.6 becomes 15 dp. lineHeight keeps
        // its fraction.
        boolean ret = super.setAttribute(key, value);
        if(ret) {

        } else {
            if(-1003668786 == key) {
                textSize = Utils.dp2px(Math.round(value));
                ret = true;
            } else if(506010071 == key) {
                // isHtml
                isHtml = value>0;
                ret = true;
            } else if(-667362093 == key) {
                // lineSpacingMultiplier
                lineSpacingMultiplier = value;
                ret = true;
            } else if(-1118334530 == key) {
                // lineSpacingExtra
                lineSpacingExtra = value;
                ret = true;
            } else if(-515807685 == key) {
                // lineHeight
                lineHeight = Utils.dp2px(value);
                ret = true;
            }
        }
        return ret;
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new AdTextView(context, cache);
        }
    }

    /**
     * Static accessor that the anonymous callback in bindAd uses to reach the native view.
     */
    public static RoundedImageTextView nativeOf(AdTextView v) {
        return v.nativeText;
    }
}
