package com.vivo.mobilead.unified.base.view.card2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.util.AdUtils;

/**
 * Base of the banner cards: keeps where the last touch went down and up (for the card's own click info), the
 * clickable part bound by ClickBindingUtils, and the listener of the card's clicks.
 */
public abstract class CardBaseView extends FrameLayout {
    protected ActionCallback actionCallback;
    protected View clickBinding;
    protected AdModel pendingModel;
    protected int cardStyle;
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;

    /** The card's clicks: on the card, on one of its widgets (button, text, logo), on its close button. */
    public interface ActionCallback {
        void onAdClick(View view, AdModel adModel, AdClickInfo clickInfo);

        void onWidgetClick(View view, AdModel adModel, AdClickInfo clickInfo);

        void onCloseClick();
    }

    public CardBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    /** Builds the card for the ad in the given style. */
    public abstract void bindAd(AdModel adModel, int cardStyle);

    /** The card has been built for the ad. */
    protected void onAdBound(View card, AdModel adModel) {
    }

    /** The line under the card's title: the ad's description. */
    protected String getSubtitleOf(AdModel adModel) {
        return AdUtils.getDescription(adModel);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }
}
