/*
 * A RelativeLayout base that fixes the calls an end card must answer. These are abstract setters
 * for images, texts, score, download count and size, click wiring, and switching between showing
 * only the close control and showing everything. The shared fields are protected so subclasses
 * fill and place them, and four hooks default to doing nothing.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.AdBottomView;
import com.vivo.mobilead.unified.base.view.card.CountdownView;

import java.io.File;

/**
 * Base of the video end cards (landscape EndCardAdView, portrait NativeCardView): the views they share and
 * the calls their controller drives them with.
 */
public abstract class BaseAdView extends RelativeLayout {
    /** Close text (mode 0). */
    protected TextView closeButton;
    /** Countdown with close (mode 1). */
    protected CountdownView rewardView;
    /**
     * Never assigned here, so it stays null unless a subclass sets it.
     */
    protected AdBottomView bottomView;
    /** The scene whose call-to-action text AdTextHelper picks. */
    protected int adButton;
    /** The ad's interactive element, put in by InteractionViewHelper. */
    protected View interactionView;

    /**
     * Takes an AttributeSet, so subclasses can pass null when built in code, or the inflater's
     * attributes when built from XML.
     */
    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract View getView();

    public abstract void setBg(Bitmap bitmap);

    public abstract void setIcon(Bitmap icon);

    /**
     * One of two ways to supply the icon, from raw bytes or a file, beside setIcon's ready bitmap.
     */
    public abstract void loadIcon(byte[] data, File file);

    public abstract void setTitle(String title);

    public abstract void setDesc(String desc);

    public abstract void setDefaultDesc();

    public abstract void setScore(float score);

    public abstract void setScoreState(boolean show);

    public abstract void setDownloadCount(String count);

    public abstract void setAppSize(long size);

    public abstract void setBgClick(AdWidgetClickListener listener);

    public abstract void setCloseClick(OnClickListener listener);

    public abstract void setRewardText(String text);

    public abstract void adjustEndingCardButton();

    /**
     * showCloseOnly and showAll are the two display states; which views each one hides is left to
     * the subclass.
     */
    public abstract void showCloseOnly();

    public abstract void showAll();

    public abstract void setBrandInfo(String title, String desc, String hint);

    public abstract void bringTopViewsToFront();

    /** Hooks the subclasses extend; the base keeps nothing of them. */
    public void setBtnClick(AdWidgetClickListener listener) {
    }

    public void setBtnText(AdModel adModel) {
    }

    public void setAdInfo(AdModel adModel, boolean isImg, String styleId) {
    }

    public void bindAd(AdModel adModel, String styleId) {
    }
}
