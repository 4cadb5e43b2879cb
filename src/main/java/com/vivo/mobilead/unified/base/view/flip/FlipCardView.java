/*
 * Holds two stacked, padded layers. The front layer shows a card image; the back layer shows
 * another bitmap plus the ad content passed to addContent. startAnimation animates a float
 * property on both layers at once, the back from 0 to 5 and the front from 0 to -5. The listener
 * is attached only to the back layer's animator. initViews runs only from the scale constructor,
 * and addContent depends on it.
 */
package com.vivo.mobilead.unified.base.view.flip;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;

/**
 * 卡片容器
 */
public class FlipCardView extends AnimatedFlipBase {

    /**
     * Despite the names, frontAnimator drives backLayout and carries the listener, while
     * backAnimator drives frontLayout.
     */
    private ObjectAnimator frontAnimator;
    private ObjectAnimator backAnimator;

    private FrameLayout frontLayout;
    private FrameLayout backLayout;
    private float scale;
    /**
     * Animation length in milliseconds; setAnimationEnable(false) sets it to 0 before animators
     * are created.
     */
    private int duration = 200;

    /**
     * scale must be set before initViews because every size there depends on it.
     */
    public FlipCardView(Context context, float scale) {
        this(context, null);
        this.scale = scale;
        initViews();
    }

    public FlipCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按缩放比例拉伸位图
     *
     * @param bitmap 原位图
     * @param scale  缩放比
     * @return 缩放后位图
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        // The matrix scales both axes, e.g. scale 0.5 turns a 100 by 200 bitmap into 50 by 100,
        // with filtering on.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void initViews() {
        // Padding is 24 dp, the card is 268 by 479.3 dp, all times scale.
        int padding = DensityUtils.dip2px(getContext(), scale * 24);
        int cardWidth = DensityUtils.dip2px(getContext(), scale * 268);
        int cardHeight = DensityUtils.dip2px(getContext(), scale * 479.3f);

        FrameLayout.LayoutParams frontParams = new FrameLayout.LayoutParams(cardWidth, cardHeight);
        frontLayout = new FrameLayout(getContext());

        Bitmap cardBitmap = DrawableUtils.getBitmap(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 44));
        cardBitmap = scaleBitmap(cardBitmap, scale);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(cardBitmap);
        frontLayout.addView(imageView);
        imageView.setLayoutParams(frontParams);
        frontLayout.setPadding(padding, padding, padding, padding);
        addView(frontLayout);

        // The back layer is added second, so by child order it draws above the front layer.
        Bitmap transparentBitmap = DrawableUtils.getBitmap(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 211));
        transparentBitmap = scaleBitmap(transparentBitmap, scale);
        backLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams transparentLayoutParams = new FrameLayout.LayoutParams(cardWidth, cardHeight);
        ImageView transparentView = new ImageView(getContext());
        transparentView.setScaleType(ImageView.ScaleType.FIT_XY);
        transparentView.setImageBitmap(transparentBitmap);
        backLayout.addView(transparentView);
        transparentView.setLayoutParams(transparentLayoutParams);

        backLayout.setPadding(padding, padding, padding, padding);
        addView(backLayout);
    }

    @Override
    public void cancelAnimation() {
        // cancel runs before the listener is removed, so an animator that is still running
        // delivers its end callback. Only frontAnimator carries the listener.
        if (frontAnimator != null) {
            frontAnimator.cancel();
            frontAnimator.removeListener(animatorListener);
        }
        if (backAnimator != null) {
            backAnimator.cancel();
        }
    }

    @Override
    public void setAnimationEnable(boolean animationEnable) {
        super.setAnimationEnable(animationEnable);
        // With duration 0, the animators created by startAnimation jump to their end values and
        // fire the end callback almost at once.
        if (!animationEnable) {
            duration = 0;
            startAnimation();
        }
    }

    /**
     * 添加广告内容
     *
     * @param view 待添加的view
     */
    @Override
    public void addContent(View view) {
        // Does nothing if initViews has not run or the view is null.
        if (backLayout == null || view == null) {
            return;
        }
        // The content is wrapped with 35.6 dp times scale above and below inside the back layer.
        int padding = DensityUtils.dip2px(getContext(), scale * 35.6f);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.addView(view);
        frameLayout.setPadding(0, padding, 0, padding);
        backLayout.addView(frameLayout);
    }

    /**
     * 开始旋转动画
     */
    @Override
    public void startAnimation() {
        // Skips a start while one is running. The rotation checks below also skip it once the
        // front layer sits at 5 or -5.
        if (frontAnimator != null && frontAnimator.isStarted()) {
            return;
        }
        if (frontLayout == null || frontLayout.getRotation() == 5f) {
            return;
        }
        if (frontLayout.getRotation() == -5f) {
            return;
        }

        // Hardware layers are set on both layers before their animators start.
        backLayout.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        frontAnimator = ObjectAnimator.ofFloat(backLayout, HexDecryptUtils.decrypt(new byte[]{}, 141), 0, 5);
        frontAnimator.setDuration(duration);
        frontAnimator.addListener(animatorListener);

        frontLayout.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        backAnimator = ObjectAnimator.ofFloat(frontLayout, Base64DecryptUtils.decrypt(new byte[]{}, 222), 0, -5);
        backAnimator.setDuration(duration);

        // Both start together with the same duration; only the back layer's animator reports the
        // end.
        frontAnimator.start();
        backAnimator.start();
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        // Only stores the listener; it is attached to the animator built by the next
        // startAnimation.
        this.animatorListener = animatorListener;
    }
}
