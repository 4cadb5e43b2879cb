package com.vivo.mobilead.unified.base.view.flip;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that reveals the card's content with an animation once it is on screen (right away, with
 * no animation time, when animation is off); the listener is told when the reveal ends.
 */
public abstract class AnimatedFlipBase extends FrameLayout {
    protected Animator.AnimatorListener animatorListener;
    private boolean animationEnable = true;

    public AnimatedFlipBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedFlipBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimationEnable(boolean animationEnable) {
        this.animationEnable = animationEnable;
    }

    public void addContent(View view) {
        addView(view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animationEnable) {
            post(new Runnable() {
                @Override
                public void run() {
                    startAnimation();
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    public abstract void cancelAnimation();

    public abstract void startAnimation();

    public abstract void setAnimatorListener(Animator.AnimatorListener animatorListener);
}
