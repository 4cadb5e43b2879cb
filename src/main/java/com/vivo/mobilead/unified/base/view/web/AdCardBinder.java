/*
 * Finds named child views in a virtual-view card tree and drives them for one ad. bindViews looks
 * up the background, blur layer, card, click text, rating, count and logo views and keeps them in
 * fields. setAdData stores the ad and its reporting values and may start a blur of the ad icon.
 * bindAdInfo fills the app details, and the show, hide and card methods toggle visibility or
 * forward to the CardView. Almost every view access checks its field for null, but showBackground
 * reads the model unchecked, so setAdData must run before it.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdImageInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.interaction.view.AdTextView;
import com.vivo.mobilead.unified.base.interaction.view.CardView;
import com.vivo.mobilead.unified.base.interaction.view.StarRatingView;
import com.vivo.mobilead.unified.base.view.card.RewardVideoView;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadListener2;

/**
 * 卡片View的布局和绑定逻辑
 */
public class AdCardBinder {
	/**
	 * Set only when the view found under the card name is a CardView. Every card-forwarding method
	 * skips its call while this is null.
	 */
	private CardView cardView;
	private Context context;

	private ViewBase blurView;
	/**
	 * Written from the blur callback, possibly after setAdData returns. showBackground falls back
	 * to other images while this is null or recycled.
	 */
	private Bitmap blurredBitmap;
	private ViewBase backgroundView;

	public AdCardBinder(Context context) {
		this.context = context;
	}

	/**
	 * Blurs the icon only when the ad has no background URL. When it has one, blurredBitmap stays
	 * null.
	 */
	private void loadBlurIfNeeded() {
		if (TextUtils.isEmpty(adModel.getBackgroundUrl())) {
			loadBlurBitmap(adModel);
		}
	}

	public void setCardPaused(boolean paused) {
		if (cardView != null) {
			cardView.setPaused(paused);
		}
	}

	public void pauseCard() {
		if (cardView != null) {
			cardView.pause();
		}
	}

	/**
	 * Set in bindViews only when the looked-up view is a NativeText.
	 */
	NativeText clickView;

	public void showClickView() {
		if (clickView != null) {
			clickView.setVisibility(1);
		}
	}

	public void hideClickView() {
		if (clickView != null) {
			clickView.setVisibility(2);
		}
	}

	/**
	 * Hides the card and shows the blur layer, painting it with the blurred bitmap if usable, else
	 * the cached icon, else a bundled drawable. The image tiles when its shape matches the screen,
	 * as a repeating shader; otherwise it is set as a plain background. For example, a 100x200
	 * image tiles in portrait but not in landscape, and a square image tiles in both.
	 */
	public void showBackground() {
		if (backgroundView != null) {
			backgroundView.setVisibility(1);
		}
		if (blurView != null) {
			blurView.setVisibility(1);
		}
		if (cardView != null) {
			cardView.setVisibility(2);
		}

		AdImageInfo iconInfo = adModel.getIconInfo();
		// An empty URL skips the cache lookup and goes straight to the bundled drawable.
		String iconUrl = iconInfo == null ? "" : iconInfo.getImageUrl();
		Bitmap displayedBitmap = blurredBitmap;
		if (displayedBitmap == null || displayedBitmap.isRecycled()) {
			displayedBitmap = TextUtils.isEmpty(iconUrl) ? null : FileCache.getInstance().getBitmap(iconUrl);
			if (displayedBitmap == null) {
				displayedBitmap = DrawableUtils.getBitmap(context, Base64DecryptUtils.decrypt(new byte[]{}, 2));
			}
		}
		if (displayedBitmap != null) {
			boolean needTileBg = false;
			Paint paint = null;
			if (ScreenUtils.isPortrait(context)) {
				if (displayedBitmap.getHeight() >= displayedBitmap.getWidth()) {
					needTileBg = true;
				}
			} else {
				if (displayedBitmap.getHeight() <= displayedBitmap.getWidth()) {
					needTileBg = true;
				}
			}
			if (needTileBg) {
				paint = new Paint();
				BitmapShader bitmapShader = new BitmapShader(displayedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				paint.setShader(bitmapShader);
			}
			if (blurView != null) {
				if (paint != null) {
					blurView.setShaderPaint(paint);
				} else {
					blurView.setBackgroundImg(displayedBitmap);
				}
			}
		}
	}

	/**
	 * Reverses showBackground's visibility swap, then restarts the card with offset 0.
	 */
	public void showCard() {
		if (backgroundView != null) {
			backgroundView.setVisibility(1);
		}
		if (blurView != null) {
			blurView.setVisibility(2);
		}
		if (cardView != null) {
			cardView.setVisibility(1);
			cardView.setOffset(0);
			cardView.start();
		}
	}


	private AdModel adModel;

	/**
	 * With app info, only texts and images the template left empty are filled, so template values
	 * are kept. Without app info, the rating, icon, count and logo views are hidden instead.
	 */
	public void bindAdInfo(Context context) {
		if (adModel == null) {
			return;
		}
		AdAppInfo appInfo = adModel.getAppInfo();
		if (appInfo != null) {
			//应用评分
			float starLevel = appInfo.getRating();
			// Clamps the rating to the range 4 to 5: 3.2 becomes 4, 5.6 becomes 5 and 4.5 stays. A
			// NaN rating fails both checks and passes through unchanged.
			if (starLevel < 4f) {
				starLevel = 4f;
			}
			if (starLevel > 5f) {
				starLevel = 5f;
			}
			if (ratingStars != null) {
				ratingStars.setRating(starLevel);
			}
			if (ratingText != null) {
				if (com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
					ratingText.setText(String.valueOf(starLevel));
				}
			}
			//下载次数
			if (countText != null) {
				if (com.vivo.advv.TextUtils.isEmpty(countText.getText())) {
					String downloadCount = appInfo.getDownloadCount();
					// The fixed suffix is appended only when a count exists, so an empty count
					// leaves the text blank.
					if (!com.vivo.advv.TextUtils.isEmpty(downloadCount)) {
						countText.setText(downloadCount + HexDecryptUtils.decrypt(new byte[]{}, 98));
					}
				}
			}
			//Logo
			if (logoImage != null) {
				if (com.vivo.advv.TextUtils.isEmpty(logoImage.getSrc())) {
					Drawable logo = DrawableUtils.getDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 59));
					logoImage.setImageDrawable(logo, true);
				}
			}
		} else {
			//评分控件隐藏
			if (ratingStars != null) {
				ratingStars.setVisibility(2);
			}
			//评分View
			if (ratingText != null) {
				ratingText.setVisibility(2);
			}
			if (iconView != null) {
				iconView.setVisibility(2);
			}
			//下载次数
			if (countText != null) {
				countText.setVisibility(2);
			}
			//Logo
			if (logoImage != null) {
				logoImage.setVisibility(2);
			}
		}
	}

	/**
	 * Used only by reportExposure.
	 */
	private AdTextView actionView;
	private StarRatingView ratingStars;
	private NativeText ratingText;
	private ViewBase iconView;
	private NativeText countText;
	/**
	 * Filled from a bundled drawable in bindAdInfo, while logoView below is set by setLogo.
	 */
	private NativeImage logoImage;//广告标识图标链接

	private NativeText titleText;//自定义广告标识右边文本
	private NativeImage logoView;//自定义广告标识图标

	/**
	 * Looks views up by name in the given tree. The typed fields are assigned only when the found
	 * view has the expected type, so a missing or mistyped view leaves a field holding its earlier
	 * value. backgroundView, blurView and iconView are always overwritten, even with null.
	 */
	public void bindViews(final RewardVideoView videoView, ViewBase card) {
		if (card == null) {
			return;
		}
		backgroundView = card.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 22));
		blurView = card.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 164));
		// Sets visibility 0 on both layers until showBackground or showCard picks one.
		if (backgroundView != null) {
			backgroundView.setVisibility(0);
		}
		if (blurView != null) {
			blurView.setVisibility(0);
		}
		ViewBase cardBase = card.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 161));
		if (cardBase instanceof CardView) {
			cardView = (CardView) cardBase;
		}

		ViewBase customDescribe = card.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 182));
		if (customDescribe != null) {
			ViewBase title = customDescribe.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 76));
			if (title instanceof NativeText) {
				titleText = (NativeText) title;
			}
			ViewBase logo = customDescribe.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 72));
			if (logo instanceof NativeImage) {
				logoView = (NativeImage) logo;
			}
			// The group is hidden whenever the custom description block exists.
			ViewBase vivoGroup = customDescribe.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 111));
			if (vivoGroup != null) {
				vivoGroup.setVisibility(2);
			}
		}

		//点击控制Text给其设置点击监听
		ViewBase view = card.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 162));
		if (view instanceof NativeText) {
			clickView = (NativeText) view;
			final NativeText clickText = (NativeText) view;
			View nativeView = clickText.getNativeView();
			if (nativeView != null) {
				// On DOWN, returns true when the text is clickable so that the UP arrives here; on
				// UP, calls onBackPressed on the video view. Clickability is read on each event.
				// Other actions, and any event while not clickable, return false.
				nativeView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						boolean clickable = clickText.isClickable() || clickText.isClick2();
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							if (clickable) { //如果可点击，不传递down事件
								return true;
							}
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							if (clickable) {
								if (videoView != null) {
									videoView.onBackPressed();
								}
								return true;
							}
						}
						return false;
					}
				});
			}
			// Gives the click text a default label only when the template left it empty.
			if (com.vivo.advv.TextUtils.isEmpty(clickText.getText())) {
				clickText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 203));
			}
		}

		ViewBase text = card.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 93));
		if (text instanceof AdTextView) {
			actionView = (AdTextView) text;
		}

		ViewBase ratingStarsBase = card.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 100));
		if (ratingStarsBase instanceof StarRatingView) {
			ratingStars = (StarRatingView) ratingStarsBase;
		}
		ViewBase ratingTextView = card.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 249));
		if (ratingTextView instanceof NativeText) {
			ratingText = (NativeText) ratingTextView;
		}
		ViewBase countBase = card.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 158));
		if (countBase instanceof NativeText) {
			countText = (NativeText) countBase;
		}
		ViewBase imageView = card.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 206));
		if (imageView instanceof NativeImage) {
			logoImage = (NativeImage) imageView;
		}
		// Kept untyped because it is only ever hidden, in bindAdInfo.
		iconView = card.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 213));
	}

	public void hideBackground() {
		if (backgroundView != null) {
			backgroundView.setVisibility(2);
		}
	}

	public void setCardMuted(boolean isMuted) {
		if (cardView != null) {
			cardView.setMuted(isMuted);
		}
	}

	public void setCardState(int state) {
		if (cardView != null) {
			cardView.setState(state);
		}
	}

	/**
	 * These four values are stored only to be passed to cardView.bind in startCard.
	 */
	private BackUrlInfo backUrlInfo;
	private String sourceId;
	private int offset;
	private int interval;

	/**
	 * adModel must not be null, since prepare is called on it directly. prepare runs before
	 * loadBlurIfNeeded reads the background URL and the icon. A blur started here may finish after
	 * showBackground, which then shows a fallback image.
	 */
	public void setAdData(AdModel adModel, String sourceId, BackUrlInfo backUrlInfo, int offset, int interval) {
		this.adModel = adModel;
		this.backUrlInfo = backUrlInfo;
		this.sourceId = sourceId;
		this.adModel.prepare();
		this.offset = offset;
		this.interval = interval;

		loadBlurIfNeeded();
	}

	/**
	 * A null icon hides the logo view rather than clearing it. An empty title leaves the text
	 * unchanged.
	 */
	public void setLogo(String title, Bitmap icon) {
		if (icon != null) {
			if (logoView != null) {
				logoView.setBitmap(icon);
			}
		} else {
			if (logoView != null) {
				logoView.setVisibility(2);
			}
		}
		if (titleText != null && !TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
	}

	public void setCardListener(CardListener cardListener) {
		if (cardView != null) {
			cardView.setListener(cardListener);
		}
	}

	public void destroyCard() {
		if (cardView != null) {
			cardView.destroy();
		}
	}

	public void stopCard() {
		if (cardView != null) {
			cardView.stop();
		}
	}

	/**
	 * Uses the values from setAdData; called before it, the card is bound with a null model and
	 * zero offset and interval.
	 */
	public void startCard() {
		if (cardView != null) {
			cardView.bind(adModel, sourceId, backUrlInfo, offset, interval);
		}
	}

	/**
	 * Counts as visible only for visibility value 1 exactly, not for 0.
	 */
	public boolean isClickViewVisible() {
		return clickView != null && clickView.getVisibility() == 1;
	}

	public boolean isBackgroundVisible() {
		return backgroundView != null && backgroundView.getVisibility() == 1;
	}

	public void setCardVisibleFlag(boolean isVisible) {
		if (cardView != null) {
			cardView.setVisibleFlag(isVisible);
		}
	}

	public void reportExposure() {
		if (actionView != null) {
			actionView.bindAd(adModel);
		}
	}

	public void showClickArea() {
		if (clickView != null) {
			clickView.setVisibility(1);
		}
	}

	/**
	 * Only ad types 2, 8 and 12 are blurred; other types, or a missing icon, leave blurredBitmap
	 * null. Async models get the icon through ImageLoader's callback; otherwise it is read at once
	 * from FileCache, and blurBackground ignores a null result.
	 */
	private void loadBlurBitmap(AdModel adModel) {
		int materialType = adModel.getAdType();
		AdImageInfo iconInfo = adModel.getIconInfo();
		if (iconInfo == null) {
			return;
		}
		String imageUrl = iconInfo.getImageUrl();

		if (materialType == 2
				|| materialType == 8
				|| materialType == 12) {
			if (adModel.isAsyncLoad()) {
				ImageLoader.getInstance().loadWithCallback(imageUrl, new DownloadListener2() {
					@Override
					public void onLoaded(String imgUrl, Bitmap bitmap) {
						blurBackground(bitmap);
					}
				});
			} else {
				Bitmap bitmap = FileCache.getInstance().getBitmap(imageUrl);
				blurBackground(bitmap);
			}
		}

	}

	/**
	 * Skips null or recycled bitmaps, missing app info and style 0. It then blurs only when the
	 * image shape matches the screen: 300x600 blurs in portrait, while 600x300 does not.
	 */
	private void blurBackground(Bitmap bitmap) {
		//图片为null或被回收不模糊
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		if (adModel.getAppInfo() == null) {
			return;
		}
		//样式0不模糊
		if (adModel.getAppInfo().getStyle() == 0) {
			return;
		}

		// 图片方向与屏幕方向一致时模糊
		boolean blur = ScreenUtils.isPortrait(context) ? bitmap.getWidth() <= bitmap.getHeight() : bitmap.getWidth() >= bitmap.getHeight();

		if (blur) {
			BlurUtils.blur(bitmap, 1.0f, 20, new BlurUtils.BlurCallback() {
				@Override
				public void onBlurred(Bitmap bitmap) {
					// Drops the result while the hosting activity is finishing, so blurredBitmap
					// keeps its old value.
					if (isActivityFinishing(context)) {
						return;
					}
					if (bitmap != null && !bitmap.isRecycled()) {
						blurredBitmap = bitmap;
					}
				}

				@Override
				public void onFailed() {
					LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 50));
				}
			});
		}
	}


	/**
	 * Contexts that are not an Activity always count as not finishing.
	 */
	private boolean isActivityFinishing(Context context) {
		if (context instanceof Activity) {
			return ((Activity) context).isFinishing();
		}
		return false;
	}
}
