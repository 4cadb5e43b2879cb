/*
 * An InterstitialBaseView that records where the last touch was lifted and reports clicks with
 * those coordinates. onTouchEvent stores the raw and view-relative positions on ACTION_UP. The
 * constructor registers the view as its own click listener so that onClick runs. onClick builds
 * and reports an AdClickInfo, then forwards it to the listener held in this class's own field.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;
import com.vivo.mobilead.util.ClickReporter;

/**
 * 记录抬起位置并在点击时上报的插屏视图
 */
public class InterstitialTouchClickView extends InterstitialBaseView implements S8View {
    /**
     * These hold the coordinates from the last ACTION_UP. They stay 0 until the first lift, so a
     * click delivered without a touch, for example through performClick, reports zeros.
     */
    private int relativeX = 0;
    private int relativeY = 0;
    private int rawX = 0;
    private int rawY = 0;
    /**
     * Set only through setOnADWidgetClickListener below, and onClick reads only this field.
     */
    private AdWidgetClickListener clickListener;
    private String tag = Base64DecryptUtils.decrypt(new byte[]{}, 167);
    private String code = HexDecryptUtils.decrypt(new byte[]{-118}, 185);
    private String suffix = HexDecryptUtils.decrypt(new byte[]{-37}, 238);

    public InterstitialTouchClickView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            // An exception from the NativeManager calls or the setters leaves the empty default
            // info for the listener. An exception from report still passes the complete info.
            adClickInfo = AdClickInfo.create(rawX, rawY, relativeX, relativeY, false, AdUrls.ClickType.CLICK)
                    .setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
            ClickReporter.report(view, adClickInfo);
        } catch (Exception e) {

        }
        if (clickListener != null) {
            clickListener.onClick(view, adClickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // Casting drops the fraction, so a lift at 120.8 stores 120. The values are
                // written before super.onTouchEvent, so they are already set if that call
                // dispatches the click.
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                relativeX = (int) event.getX();
                relativeY = (int) event.getY();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
