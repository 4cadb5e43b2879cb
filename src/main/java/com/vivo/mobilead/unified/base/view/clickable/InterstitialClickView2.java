/*
 * Interstitial view that keeps where the last touch was released and, on a click, turns those
 * coordinates into a click record. Area and jump come from NativeManager; the record is reported
 * and passed to the widget click listener. onTouchEvent stores the coordinates on ACTION_UP before
 * handing the event to the parent, so a click raised from that call reads the same gesture's
 * values.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;
import com.vivo.mobilead.util.ClickReporter;

public class InterstitialClickView2 extends InterstitialBaseView implements S1View {
    /**
     * Single listener slot; each call to setOnADWidgetClickListener replaces it, and null turns
     * notification off.
     */
    private AdWidgetClickListener clickCallback;
    /**
     * Local coordinates relative to the view, followed by raw screen coordinates, all truncated to
     * int; each stays 0 until the first ACTION_UP.
     */
    private int touchX;
    private int touchY;
    private int rawTouchX;
    private int rawTouchY;
    private String labelText;
    private String actionText;
    private String valueText;

    public InterstitialClickView2(Context context) {
        super(context);
        this.touchX = 0;
        this.touchY = 0;
        this.rawTouchX = 0;
        this.rawTouchY = 0;
        this.labelText = Base64DecryptUtils.decrypt(new byte[]{}, 216);
        this.actionText = Base64DecryptUtils.decrypt(new byte[]{}, 106);
        this.valueText = Base64DecryptUtils.decrypt(new byte[]{}, 200);
        // Routes this view's own clicks to onClick below.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = new AdClickInfo();

        // Any Exception is swallowed. The listener then gets the empty record, or the built one if
        // only reporting failed.
        try {
            clickInfo = AdClickInfo.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, false, ClickType.NORMAL).withArea(NativeManager.getInstance().getArea(view)).withJump(NativeManager.getInstance().handlerJump(view));
            ClickReporter.report(view, clickInfo);
        } catch (Exception e) {
        }

        if (this.clickCallback != null) {
            this.clickCallback.onWidgetClick(view, clickInfo);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Casts drop the fraction: a raw X of 540.7 is stored as 540.
            this.rawTouchX = (int)event.getRawX();
            this.rawTouchY = (int)event.getRawY();
            this.touchX = (int)event.getX();
            this.touchY = (int)event.getY();
        }

        // Every event goes on to the parent, and its return value is passed back unchanged.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickCallback = listener;
    }
}
