/*
 * Turns touches on a single-line, centred text button into ad clicks. onTouchEvent records where
 * each gesture lifts, both in screen coordinates and relative to the view. The OnClickListener set
 * in the constructor then lands in onClick, which bumps the click count, builds button click info
 * from those coordinates, reports it and passes it to the listener. The text comes from the bound
 * ad and can be shown again on demand or whenever the window regains focus.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The call-to-action button of an ad (install / open / view). It keeps where the last touch was lifted (as
 * rawTouch and click coordinates), counts its clicks, shows the ad's button text and the download task's texts,
 * and reports a click to its AdWidgetClickListener; subclasses build their own click info in onClick.
 */
public class AdWidgetView extends TextView implements View.OnClickListener {
    /**
     * Where the last gesture lifted: the raw values are screen coordinates and the others are
     * relative to this view. Every ACTION_UP writes them.
     */
    protected int rawTouchX, rawTouchY, touchX, touchY;
    /**
     * A second copy of the lift point, holding the same values as the fields above; onClick passes
     * these to AdClickInfo.
     */
    protected int clickRawX, clickRawY, clickX, clickY;
    /** Clicks so far (both names). */
    protected int clickStatus, clickState;
    protected AdWidgetClickListener clickListener;
    private AdModel adModel;
    private boolean scrollClickEnabled, refreshOnFocus;
    /**
     * The ACTION_DOWN point, kept so that ACTION_UP can measure how far the finger travelled.
     */
    private float downX, downY;

    public AdWidgetView(Context context) {
        this(context, null);
    }

    public AdWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. Registering this view as its own OnClickListener is what routes
     * performClick to onClick, including the swipe case in onTouchEvent.
     */
    public AdWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    public void setOnAWClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    /** Shows the ad's call-to-action text. */
    public void setText(AdModel ad) {
        this.adModel = ad;
        // An empty text leaves the current text in place, although adModel is still replaced, so a
        // model with no button text keeps whatever was shown before.
        String text = AdUtils.getButtonText(getContext(), ad);
        if (!TextUtils.isEmpty(text)) setText(text);
    }

    /** A text from the ad's download task (progress, install, open). */
    public void setInstallText(String text) {
        setText(text);
    }

    /** Shows the bound ad's text again (its app may have been installed meanwhile). */
    public void updateState() {
        if (adModel != null) setText(adModel);
    }

    /** The ad's text (card style 1 = the banner card's button). */
    public void bindAd(AdModel ad, int style) {
        // style is not applied; only the ad's text is set.
        setText(ad);
    }

    /** Back to no clicks yet. */
    public void reset() {
        clickStatus = clickState = 0;
    }

    public void refresh() {
        updateState();
    }

    /** Shows the text again whenever the window regains focus (the user may come back from a store). */
    public void setRefreshECommercial(boolean refresh) {
        refreshOnFocus = refresh;
    }

    /** A swipe that ends on the button counts as a click too. */
    public void setScrollClcikEnable(boolean enable) {
        scrollClickEnabled = enable;
    }

    public void applyDefaultStyle() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int h = DensityUtils.dip2px(getContext(), 16), v = DensityUtils.dip2px(getContext(), 6);
        setPadding(h, v, h, v);
    }

    public void applyCardStyle() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int h = DensityUtils.dip2px(getContext(), 10), v = DensityUtils.dip2px(getContext(), 4);
        setPadding(h, v, h, v);
    }

    public void setLandscapeStyle() {
        applyCardStyle();
    }

    public void setPortraitStyle() {
        applyDefaultStyle();
    }

    protected void updateClickStatus(int status) {
        // Stores status + 1 in both counters. onClick passes the current count, so successive
        // clicks go 0 -> 1 -> 2, and reset puts the count back to 0.
        clickStatus = clickState = status + 1;
    }

    protected void beforeClick(int state) {
        updateClickStatus(state);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The coordinates are stored before the swipe test, so both click paths report this
            // lift point.
            rawTouchX = clickRawX = (int) event.getRawX();
            rawTouchY = clickRawY = (int) event.getRawY();
            touchX = clickX = (int) event.getX();
            touchY = clickY = (int) event.getY();
            // Travel is measured in pixels in this view's coordinates. Down at (10, 10) and up at
            // (30, 30) gives hypot(20, 20) ≈ 28.3 > 24, so the click fires here and super never
            // sees the event. Shorter moves fall through to TextView's normal click handling.
            if (scrollClickEnabled && Math.hypot(event.getX() - downX, event.getY() - downY) > 24) {
                performClick();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Only gaining focus triggers a refresh, and only when it has been enabled.
        if (hasWindowFocus && refreshOnFocus) updateState();
    }

    @Override
    public void onClick(View view) {
        // With no listener, a click changes nothing, not even the click count.
        if (clickListener == null) return;
        // The count is bumped before the info is built, and the click is reported before the
        // listener hears of it.
        updateClickStatus(clickStatus);
        AdClickInfo info = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, AdUrls.ClickType.BUTTON);
        ClickReporter.report(view, info);
        clickListener.onClick(view, info);
    }
}
