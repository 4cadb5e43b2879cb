/*
 * Reveals its children through a horizontal clip band that opens from the vertical middle out to
 * full height as progress goes from 0 to 1. Inside the band it draws a scroll background, then the
 * children, then an edge drawable along the band's top and bottom. startAnimation animates
 * progress over 200 ms on a custom curve and reports to the stored listener. Disabling animation
 * jumps straight to progress 1.
 */
package com.vivo.mobilead.unified.base.view.flip;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobad.R;
import com.vivo.mobilead.unified.base.annotation.FloatRange;
import com.vivo.mobilead.util.DrawableUtils;

public class ScrollHintView extends AnimatedFlipBase {

    /**
     * Reused on every draw rather than allocated each frame.
     */
    private final Rect clipRect = new Rect();
    private final Drawable edgeDrawable, scrollDrawable;
    /**
     * 0 shows only the middle band; 1 shows the full height.
     */
    private float progress = 0.0f;
    private ValueAnimator progressAnimator;

    public ScrollHintView(Context context) {
        this(context, null);
    }

    public ScrollHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollHintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        edgeDrawable = DrawableUtils.getDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 211));
        scrollDrawable = getResources().getDrawable(R.drawable.bg_novel_scroll);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 绘制滚动图样
     *
     * @param canvas
     */
    private void drawScroll(final Canvas canvas) {
        // Insets the scroll background by 5% of the width on each side, e.g. 15 px for a 300 px
        // wide view.
        final int edge = (int) (getWidth() * 0.05);
        scrollDrawable.setBounds(edge, 0, getWidth() - edge, getHeight());
        scrollDrawable.draw(canvas);
    }

    @Override
    public void cancelAnimation() {
        // Nulling the animator lets the next startAnimation build a fresh one from the current
        // progress.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeListener(animatorListener);
            progressAnimator = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The save count taken here lets the clip be undone at the end.
        final int count = canvas.getSaveCount();

        final int height = getHeight();
        final int width = getWidth();
        final int halfHeight = height >> 1;
        final int edge = (int) (width * 0.06f);
        final int clipHeight = halfHeight - edge;
        // For a 300 by 400 view: halfHeight 200, edge 18, clipHeight 182. At progress 0 the band
        // is 182 to 218; at 0.5 it is 91 to 309; at 1 it is 0 to 400.
        clipRect.top = (int) ((1.0f - progress) * clipHeight);
        clipRect.bottom = (int) (halfHeight + edge + clipHeight * progress);
        clipRect.left = 0;
        clipRect.right = width;

        // The clip applies to both the scroll background and the children drawn by super.draw.
        canvas.clipRect(clipRect);
        drawScroll(canvas);
        super.draw(canvas);

        // Each edge strip is edge px tall and follows the band's current top and bottom, drawn
        // over the content.
        edgeDrawable.setBounds(clipRect.left, clipRect.top, clipRect.right, clipRect.top + edge);
        edgeDrawable.draw(canvas);

        edgeDrawable.setBounds(clipRect.left, clipRect.bottom - edge, clipRect.right, clipRect.bottom);
        edgeDrawable.draw(canvas);

        canvas.restoreToCount(count);
    }

    @Override
    public void setAnimationEnable(boolean animationEnable) {
        super.setAnimationEnable(animationEnable);
        // Jumps to fully open without notifying the listener.
        if (!animationEnable) {
            setProgress(1.0f);
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
        // Also attaches the listener to an animator that already exists.
        if (progressAnimator != null) {
            progressAnimator.addListener(animatorListener);
        }
    }

    /**
     * The 0 to 1 range is only annotated, not checked; invalidate schedules a redraw with the new
     * clip.
     */
    public void setProgress(@FloatRange(from = 0.0, to = 1.0) final float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * 开始动画
     */
    @Override
    public void startAnimation() {
        if (progressAnimator != null && progressAnimator.isStarted()) {
            return;
        }

        // Starts from the current progress, so a partly opened view resumes. At progress 1 no
        // animator is made and the listener is not called.
        if (progress < 1.0f) {
            progressAnimator = ValueAnimator.ofFloat(progress, 1.0f);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setProgress((Float) animation.getAnimatedValue());
                }
            });
            progressAnimator.addListener(animatorListener);

            //运动曲线定义
            final Path path = new Path();
            // PathInterpolator needs a path from (0,0) to (1,1); the control points (0,0) and
            // (0.5,0.78) make it ease in.
            path.cubicTo(0.0f, 0.0f, 0.5f, 0.78f, 1.0f, 1.0f);

            progressAnimator.setInterpolator(new PathInterpolator(path));
            progressAnimator.setDuration(200L);
            progressAnimator.start();
        }
    }
}
