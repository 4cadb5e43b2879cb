/*
 * Fills in a click's record of the clicked view (the view, its alpha percent and bounds, with text
 * copies) and builds a JSON summary of a component's look, both from ViewHelper readings. report
 * is the core; reportClick and recordView are other names for it.
 */
package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.util.view.ViewHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** Records into a click's info what the clicked view looked like (alpha, bounds), for the click validation. */
public final class ClickReporter {
    private static volatile int requestType;

    private ClickReporter() {
    }

    /** Fills the click info's view, alpha and bounds from the clicked view, where a widget left them unset. */
    public static void report(View view, AdClickInfo info) {
        if (view == null || info == null) return;
        // A view set earlier by the widget is kept; the clicked view only fills a gap.
        if (info.getView() == null) info.setView(view);
        // A null viewBounds marks the look as not yet recorded. Alpha, bounds and their texts are
        // written together, so a second call keeps the first reading.
        if (info.viewBounds == null) {
            info.viewAlpha = ViewHelper.getAlphaPercent(view);
            info.viewBounds = ViewHelper.getViewBounds(view);
            info.alphaText = String.valueOf(info.viewAlpha);
            info.boundsText = info.viewBounds;
        }
    }

    public static void reportClick(View view, AdClickInfo info) {
        report(view, info);
    }

    public static void recordView(View view, AdClickInfo info) {
        report(view, info);
    }

    /** Alpha, bounds and visibility of a component, for the report of a click on it. */
    public static JSONObject getComponentInfo(View view) {
        JSONObject json = new JSONObject();
        // A null view yields an empty object, never null.
        if (view == null) return json;
        try {
            json.put("alpha", ViewHelper.getAlphaPercent(view));
            json.put("bounds", ViewHelper.getViewBounds(view));
            json.put("visibility", ViewHelper.getEffectiveVisibility(view));
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** The ad type the SDK is requesting now. */
    public static void setRequestType(int type) {
        requestType = type;
    }

    /** Now, in ms: the time stamp of a request. */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
