/*
 * Every public entry narrows to send with four coordinates: reportClick passes its down and up
 * points, reportView its bounds, and the others pass -999 in each slot. send walks the urls the ad
 * lists for the type and queues one record per url. Each record is tagged with the type's name,
 * keyed by the ad's id and position, and carries the source as its extra.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.cache.AdRequestInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.request.UrlHelper;

import java.util.Map;

/**
 * Monitor reports of an ad: each monitor url the ad carries for the report type, its macros filled with the
 * event's coordinates (UrlHelper.fillMacros), goes to the report queue (AdCacheManager) as one AdRequestInfo.
 */
public final class AdReporter {
    private AdReporter() {
    }

    public static void report(AdModel ad, AdUrls.ReportType type, String source, Map<String, String> extras) {
        send(ad, type, source, -999, -999, -999, -999);
    }

    public static void reportClick(AdModel ad, AdUrls.ReportType type, int downX, int downY, int upX, int upY,
                                   int cornerX, int cornerY, int width, int height, String source, String trigger,
                                   Map<String, String> extras) {
        send(ad, type, source, downX, downY, upX, upY);
    }

    public static void reportView(AdModel ad, AdUrls.ReportType type, int left, int top, int right, int bottom,
                                  String source, Map<String, String> extras) {
        send(ad, type, source, left, top, right, bottom);
    }

    public static void reportTrack(AdModel ad, AdUrls.ReportType type, String source, String eventId, String payload,
                                   Map<String, String> extras, Map<String, String> headers) {
        send(ad, type, source, -999, -999, -999, -999);
    }

    private static void send(AdModel ad, AdUrls.ReportType type, String source, int x1, int y1, int x2, int y2) {
        // A null ad, url set or type sends nothing and gives the caller no sign of it.
        if (ad == null || ad.getAdUrls() == null || type == null) return;
        AdDetail detail = ad.getAdDetail();
        // A missing detail counts as link type 0 in the macros.
        int linkType = detail == null ? 0 : detail.getLinkType();
        for (String url : ad.getAdUrls().getUrls(type)) {
            // Empty entries are skipped, so a type that lists only empty urls queues nothing.
            if (TextUtils.isEmpty(url)) continue;
            // The time is read once per url, so the urls of one event may carry slightly different
            // times. Apart from the time, link type, coordinates and config, the slots get the
            // fixed values -999, 1 and empty strings.
            String filled = UrlHelper.fillMacros(url, System.currentTimeMillis(), linkType, -999, -999, x1, y1, x2, y2,
                    -999, -999, ad.getAdConfig(), 1, "", "", "", "", "", "", "", "");
            AdRequestInfo info = new AdRequestInfo(filled, ad.getAdId());
            // The constant's name becomes the tag, so renaming a ReportType constant changes the
            // tag on every record.
            info.setTag(type.name());
            info.setPosId(ad.getPositionId());
            info.setExtra(source);
            AdCacheManager.getInstance().insertRecord(info);
        }
    }
}
