/*
 * Draws a row of star images for a rating, as a horizontal LinearLayout whose children are
 * ImageViews. Construction loads three star bitmaps, takes the star size from the empty-star
 * bitmap and builds five stars for a rating of 5. setRating clamps the value, removes all children
 * and rebuilds them through addStars. setStarSize and setFirstNoMargin only change fields, so
 * stars already built keep their old size and margins until the next setRating call, while
 * onMeasure uses the new size at once.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;

public class RatingBar extends LinearLayout {

    private Bitmap emptyStar;

    private Bitmap fullStar;

    private Bitmap halfStar;

    private int starHeight;

    private int starWidth;

    private int starCount;

    private int starSpacing;

    private float rating;
    private boolean firstNoMargin = false;

    /**
     * Every constructor reaches this through the three-argument one, so each instance has its
     * bitmaps, a 3dp spacing and five stars before any setter runs.
     */
    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        this.emptyStar = DrawableUtils.loadBitmap(context, HexDecryptUtils.decrypt(new byte[]{}, 238));
        this.fullStar = DrawableUtils.loadBitmap(context, Base64DecryptUtils.decrypt(new byte[]{}, 168));
        this.halfStar = DrawableUtils.loadBitmap(context, HexDecryptUtils.decrypt(new byte[]{}, 157));
        this.starWidth = this.emptyStar.getWidth();
        this.starHeight = this.emptyStar.getHeight();
        this.starCount = 5;
        this.rating = 5.0f;
        this.starSpacing = DensityUtils.dip2px(context, 3.0f);
        addStars(getContext());
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public void setStarSize(int width, int height) {
        if (width > 0 && height > 0) {
            this.starWidth = DensityUtils.dip2px(getContext(), (float) width);
            this.starHeight = DensityUtils.dip2px(getContext(), (float) height);
        }
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the gaps between stars plus the stars plus 10px, and height is one star; five
        // 20px stars with 6px spacing give 4*6 + 5*20 + 10 = 134.
        setMeasuredDimension(((this.starCount - 1) * this.starSpacing) + (this.starWidth * this.starCount) + 10, this.starHeight);
    }

    // The shown rating is kept between 4 and the number of stars.
    public void setRating(float rating) {
        if (rating > ((float) this.starCount)) {
            this.rating = (float) this.starCount;
        } else if (rating < 4.0f) {
            this.rating = 4.0f;
        } else {
            this.rating = rating;
        }
        removeAllViews();
        addStars(getContext());
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void addStars(Context context) {
        for (int i = 0; i < this.starCount; i++) {
            ImageView imageView = new ImageView(context);
            LayoutParams layoutParams = new LayoutParams(this.starWidth, this.starHeight);
            // With firstNoMargin set, the first star gets no left margin; otherwise every star
            // gets one.
            if ((firstNoMargin && i > 0) || !firstNoMargin) {
                layoutParams.leftMargin = this.starSpacing;
            }
            // Star i (from 0) is full above i+1, empty below i+0.3, half from i+0.3 to i+0.7 and
            // otherwise full; 4.5 gives four full stars and a half, 4.2 an empty fifth, 4.8 a full
            // fifth.
            if (this.rating > ((float) (i + 1))) {
                imageView.setImageBitmap(this.fullStar);
            } else if (this.rating < ((float) i) + 0.3f) {
                imageView.setImageBitmap(this.emptyStar);
            } else if (this.rating >= ((float) i) + 0.3f && this.rating <= ((float) i) + 0.7f) {
                imageView.setImageBitmap(this.halfStar);
            } else {
                imageView.setImageBitmap(this.fullStar);
            }
            addView(imageView, layoutParams);
        }
    }

    public void setFirstNoMargin(boolean firstNoMargin) {
        this.firstNoMargin = firstNoMargin;
    }
}
