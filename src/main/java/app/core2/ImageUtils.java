/*
 * Picks an image URL from one of four URL groups by a type code and a variant index, then has the
 * application's image cache load it into an ImageView; also converts two fixed dp paddings to
 * pixels.
 */
package app.core2;

import cache.AdCacheApplicatio;

import sdk.AdSdkProvider;

import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ImageUtils {



	public static final String[] defaultUrls = {
			
	};

	public static final String[] roundUrls = {
			
	};

	public static final String[] circleUrls = {
			
	};

	public static final String[] squareUrls = {

	};


	/**
	 * 显示图片
	 * @param type 0~3，选择使用哪一组图片地址
	 * @param roundEffect 为 true 时取第 2 项
	 * @param hasPadding roundEffect 为 false 时，为 true 取第 1 项，否则取第 0 项
	 */
	public static void displayImage(ImageView imageView, int type, boolean roundEffect, boolean hasPadding){
		if(imageView == null){
			return;
		}
		// roundEffect takes precedence over hasPadding, so roundEffect=false with hasPadding=true
		// gives index 1.
		int imageType = roundEffect ? 2 : hasPadding ? 1 : 0;
		String image = null;
		// A type outside 0 to 3 matches no case, so image stays null and null is passed on.
		switch (type){
			case 0://default
				image = defaultUrls[imageType];
				break;
			case 1://round effect
				image = roundUrls[imageType];
				break;
			case 2://circle effect
				image = circleUrls[imageType];
				break;
			case 3://square effect
				image = squareUrls[imageType];
				break;
		}
		AdCacheApplicatio.getInstance().displayImage(image, imageView, null, BitmapDecoder.decode(Base64DecryptUtils.decrypt(new byte[]{}, 32)));
	}

	/**
	 * Pixel value of 16 dp, computed with the SDK's context.
	 */
	public static int getPaddingSmall(){
		return ScreenUtils.dpToPx(AdSdkProvider.getInstance().getContext(), 16);
	}

	public static int getPaddingLarge(){
		return ScreenUtils.dpToPx(AdSdkProvider.getInstance().getContext(), 44);
	}

	/**
	 * Uses the default group without round effect, so the index is 1 or 0 by hasPadding.
	 */
	public static void displayDefaultImage(ImageView imageView, boolean hasPadding){
		displayImage(imageView, 0, false, hasPadding);
	}

}
