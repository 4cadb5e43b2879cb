/*
 * Puts a WebAdView in as the element's native view and maps the template calls onto it. bind sets
 * the ad data and then starts loading, and the lifecycle calls map to resume, pause and destroy.
 * stop and pause both only pause the page; destroy must be the last call.
 */
package com.vivo.mobilead.unified.base.interaction.view;

import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.component.web.WebAdView;
import com.vivo.mobilead.unified.base.view.web.CardListener;

/** Template element showing the ad's web card page (the end card of a reward video). */
public class CardView extends NativeViewBase {
    private final WebAdView webView;

    public CardView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        webView = new WebAdView(context.forViewConstruction());
        __mNative = webView;
    }

    public void bind(AdModel adModel, String sourceId, BackUrlInfo backUrlInfo, int offset, int interval) {
        webView.setAdData(adModel, sourceId, backUrlInfo, offset, interval);
        // The data is set first so the page loads with it.
        webView.startLoad();
    }

    public void setListener(CardListener listener) { webView.setWebCallback(listener); }
    public void start() { webView.resume(); }
    public void stop() { webView.pause(); }
    public void pause() { webView.pause(); }
    public void destroy() { webView.destroy(); }
    /**
     * Scrolls the page vertically to offset pixels from its top.
     */
    public void setOffset(int offset) { webView.scrollTo(0, offset); }
    /**
     * INVISIBLE keeps the card's space in the layout, unlike GONE.
     */
    public void setVisibleFlag(boolean visible) { webView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE); }

    public void setPaused(boolean paused) {
        if (paused) {
            webView.pause();
        } else {
            webView.resume();
        }
    }

    /** The page plays its own sound; nothing to pass on. */
    public void setMuted(boolean muted) {
    }

    /** The page keeps its own state; nothing to pass on. */
    public void setState(int state) {
    }
}
