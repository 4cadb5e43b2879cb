package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * Base of the reward video pages (RewardVideoView, FullScreenVideoView), driven by the page's host. The two
 * pages name their lifecycle differently; each pair below forwards to the other, so a page overrides one name
 * and either call reaches it: bindAd/bindData, pause2/pause, resume2/resume, release2/destroy.
 */
public abstract class BaseVideoView extends RelativeLayout {
    protected Context context;
    private int upRawX = -999;
    private int upRawY = -999;
    private int upX = -999;
    private int upY = -999;

    public BaseVideoView(Context context) {
        this(context, null, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initView() {
    }

    /** The tip under the close button follows the retain dialog's state. */
    public void refreshRetainText() {
    }

    public void bindAd(AdModel adModel, BackUrlInfo backUrlInfo, String source, int adFrom, int sourceType, boolean mute) {
        bindData(adModel, backUrlInfo, source, adFrom, sourceType, mute);
    }

    public void bindData(AdModel adModel, BackUrlInfo backUrlInfo, String source, int adFrom, int sourceType, boolean mute) {
        bindAd(adModel, backUrlInfo, source, adFrom, sourceType, mute);
    }

    public abstract void setMediaListener(MediaListener listener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void setMute(boolean mute);

    public void pause2() {
        pause();
    }

    public void pause() {
        pause2();
    }

    public void resume2() {
        resume();
    }

    public void resume() {
        resume2();
    }

    public void release2() {
        destroy();
    }

    public void destroy() {
        release2();
    }

    public void onStart() {
    }

    public void onBackPressed() {
    }

    /**
     * wholeArea: a tap anywhere on the page is a click on the ad (the ad's click-area setting), reported with
     * where it was lifted; else the page itself takes no clicks.
     */
    public void setupClickArea(AdModel adModel, boolean wholeArea, final AdWidgetClickListener listener) {
        if (!wholeArea || listener == null) {
            setOnClickListener(null);
            setClickable(false);
            return;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v, AdClickInfo.create(upRawX, upRawY, upX, upY, false, AdUrls.ClickType.VIEW).setView(v));
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            upRawX = (int) event.getRawX();
            upRawY = (int) event.getRawY();
            upX = (int) event.getX();
            upY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }
}
