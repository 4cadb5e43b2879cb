/*
 * Mirrors the base state under the TT names. adInfo.posId copies the position at construction,
 * showStartTime copies exposureStartTime after each dispatch, and calcExpressWidth only delegates
 * to resolveWidth.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;

/** BaseNativeAd as the TT express ad names its parts: loaded, adInfo, showStartTime, calcExpressWidth. */
public abstract class BaseNativeExpressAd extends BaseNativeAd {
    /**
     * adId and traceId stay null until assigned; posId holds a copy, so a later change to
     * reportInfo.positionId does not reach it.
     */
    protected final AdInfo adInfo = new AdInfo();
    protected boolean loaded;
    protected long showStartTime;

    /** Ids the reports carry: ad, trace (request) and position. */
    public static class AdInfo {
        public String adId;
        public String traceId;
        public String posId;
    }

    public BaseNativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
        adInfo.posId = reportInfo.positionId;
    }

    @Override
    protected void dispatchEvent(com.vivo.mobilead.util.ReportError event) {
        // super runs first so the copy below sees the fresh stamp; after a failure the unchanged
        // previous value is copied again.
        super.dispatchEvent(event);
        showStartTime = exposureStartTime;
    }

    protected int calcExpressWidth(Context context, int width) {
        return resolveWidth(context, width);
    }
}
