/*
 * A subclass fills adModel and the listener, then calls dispatchEvent once the outcome of the load
 * is known. On success dispatchEvent runs createAdView, stamps exposureStartTime and only then
 * hands expressView to the host. On failure it wraps the event's code and message in a
 * VivoAdError. reportInfo is filled at construction and shared with subclasses, and getPrice reads
 * the bound model, so bidding sees 0 until a model is set.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportError;
import com.vivo.mobilead.util.ScreenUtils;

/**
 * Base of a native-express ad served by a third-party SDK. The subclass loads (load, or
 * bindAdModel for a bid won on the server) and reports each outcome to dispatchEvent: a success
 * makes the ad view (createAdView) and tells the listener it is ready; a failure tells it why.
 */
public abstract class BaseNativeAd implements IBidding {
    protected final Context context;
    protected final AdParams adParams;
    /**
     * Created with the object; the constructor sets positionId, and the other two ids stay null
     * until something assigns them.
     */
    protected final ReportInfo reportInfo = new ReportInfo();
    /**
     * Null until a model is stored; getPrice reads it.
     */
    protected AdModel adModel;
    protected boolean bound;
    protected VivoNativeExpressView expressView;
    /**
     * Held as Object but cast in dispatchEvent, so it must hold a
     * UnifiedVivoNativeExpressAdListener or null.
     */
    protected Object listener;
    /**
     * Wall-clock milliseconds at which the ad was made ready; 0 until the first successful
     * dispatch.
     */
    protected long exposureStartTime;

    /** Ids the reports carry: the position, and the placement and request of a server bid. */
    public static class ReportInfo {
        public String positionId;
        public String placementId;
        public String requestId;
    }

    public BaseNativeAd(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        // A null adParams leaves positionId null instead of failing construction.
        reportInfo.positionId = adParams == null ? null : adParams.getPositionId();
    }

    public void setListener(UnifiedVivoNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public abstract void load();

    public abstract void bindAdModel(AdModel adModel, long price);

    public abstract void createAdView();

    @Override
    public int getPrice() {
        // Gives 0 while no model is bound, so an unbound ad never outbids one that has a price.
        return adModel == null ? 0 : adModel.getPrice();
    }

    protected void dispatchEvent(ReportError event) {
        UnifiedVivoNativeExpressAdListener l = (UnifiedVivoNativeExpressAdListener) listener;
        if (event.success) {
            // createAdView runs before the ready callback so the view exists when the host gets
            // it; if expressView is still null afterwards, the host hears neither ready nor
            // failed.
            createAdView();
            // Stamped after the view is built, whether or not a listener is set.
            exposureStartTime = System.currentTimeMillis();
            if (l != null && expressView != null) {
                l.onAdReady(expressView);
            }
        } else if (l != null) {
            // The failure's code and message pass through unchanged.
            l.onAdFailed(new VivoAdError(event.code, event.message));
        }
    }

    /** The express width in dp: the asked width, at most the screen's; -1 (full width) when none is asked. */
    protected int resolveWidth(Context context, int width) {
        // Zero or a negative width means no width was asked, e.g. 0 gives -1.
        if (width <= 0) {
            return -1;
        }
        // Example: asking 400 on a 1080 px screen at density 3 (360 dp) gives 360, while asking
        // 300 gives 300.
        return Math.min(width, DensityUtils.px2dip(context, ScreenUtils.getScreenWidth(context)));
    }
}
