/*
 * Abstract video view that lays out its own children on construction; subclasses supply the player
 * and its controls.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;

/**
 * Base of a video view: builds its views when created (initViews) and offers a centred loading
 * spinner; the playback controls are the subclass's.
 */
public abstract class BaseVideoView extends RelativeLayout {
    protected View loadingView;

    public BaseVideoView(Context context) {
        super(context);
        // initViews runs inside this constructor, before the subclass's field initializers and
        // constructor body. It cannot rely on them, and those initializers may later overwrite
        // fields it sets.
        initViews();
    }

    protected void initLoadingView() {
        // Not called here; a subclass that wants the spinner calls it, and each call adds one more
        // child.
        loadingView = new ProgressBar(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(loadingView, params);
    }

    public abstract void initViews();

    public abstract void setAdModel(AdModel adModel);

    public abstract int getCurrentPosition();

    public abstract int getLastCurrentPosition();

    public abstract int getDuration();

    public abstract void resume();

    public abstract void pause();

    public abstract void stop();

    public abstract void setMediaCallback(MediaCallback mediaCallback);

    public abstract void setNeedLooper(boolean loop);

    public abstract void setOnTouchListenerIntercept(boolean intercept);
}
