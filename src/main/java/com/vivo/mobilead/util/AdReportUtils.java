/*
 * Every varargs reporter only names its event and hands its fields to queue, which builds the
 * record, queues it and returns it. The overloads that take an AdModel and a ReportType skip queue
 * and send the ad's monitor urls through AdReporter instead. Adding an event means one more
 * one-line method with a new tag string, and the tag is the only thing that tells events apart in
 * the queue.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.cache.AdRequestInfo;
import com.vivo.mobilead.model.AdUrls;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;

/**
 * The SDK's event reports (shows, clicks, video, download states...). Each report is handed to the report queue
 * (AdCacheManager) as one AdRequestInfo for the report server: tagged with the event, keyed by the ad's id,
 * position and request id when an AdModel comes first, the event's values in its payload (a JSON array).
 * Reports of a ReportType go to the ad's own monitor urls instead (AdReporter).
 */
public final class AdReportUtils {
    private AdReportUtils() {
    }

    /**
     * When the arguments match AdModel, ReportType, String and Map, Java picks this fixed-arity
     * overload over the varargs one, so such calls go to AdReporter, not to queue.
     */
    public static void report(AdModel ad, AdUrls.ReportType type, String source, Map<String, String> extras) {
        AdReporter.report(ad, type, source, extras);
    }

    public static void reportEvent(AdModel ad, AdUrls.ReportType type, String source, Map<String, String> extras) {
        AdReporter.report(ad, type, source, extras);
    }

    public static void report(Object... fields) { queue("report", fields); }
    public static void reportEvent(Object... fields) { queue("event", fields); }
    public static void reportAdClick(Object... fields) { queue("adClick", fields); }
    public static void reportAdShow(Object... fields) { queue("adShow", fields); }
    public static void reportClick(Object... fields) { queue("click", fields); }
    public static void reportClickResult(Object... fields) { queue("clickResult", fields); }
    public static void reportClose(Object... fields) { queue("close", fields); }
    public static void reportCloseWithReason(Object... fields) { queue("closeWithReason", fields); }
    public static void reportDislike(Object... fields) { queue("dislike", fields); }
    public static void reportEndCardClose(Object... fields) { queue("endCardClose", fields); }
    public static void reportExposure(Object... fields) { queue("exposure", fields); }
    public static void reportFeedbackClick(Object... fields) { queue("feedbackClick", fields); }
    public static void reportInfoClick(Object... fields) { queue("infoClick", fields); }
    public static void reportLoad(Object... fields) { queue("load", fields); }
    public static void reportInstallStart(Object... fields) { queue("installStart", fields); }
    public static void reportInstalled(Object... fields) { queue("installed", fields); }
    public static void reportInteractiveClick(Object... fields) { queue("interactiveClick", fields); }
    public static void reportPlayEnd(Object... fields) { queue("playEnd", fields); }
    public static void reportRender(Object... fields) { queue("render", fields); }
    public static void reportRenderFailed(Object... fields) { queue("renderFailed", fields); }
    public static void reportResume(Object... fields) { queue("resume", fields); }
    public static void reportRetainDialogShow(Object... fields) { queue("retainDialogShow", fields); }
    public static void reportSensorData(Object... fields) { queue("sensorData", fields); }
    public static void reportShow(Object... fields) { queue("show", fields); }
    public static void reportShowResult(Object... fields) { queue("showResult", fields); }
    public static void reportShowStart(Object... fields) { queue("showStart", fields); }
    public static void reportShowValid(Object... fields) { queue("showValid", fields); }
    public static void reportStart(Object... fields) { queue("start", fields); }
    public static void reportStatus(Object... fields) { queue("status", fields); }
    public static void reportStatusChange(Object... fields) { queue("statusChange", fields); }
    public static void reportStatusUpdate(Object... fields) { queue("statusUpdate", fields); }
    public static void reportVideoComplete(Object... fields) { queue("videoComplete", fields); }
    public static void reportVideoError(Object... fields) { queue("videoError", fields); }
    public static void reportVideoLoad(Object... fields) { queue("videoLoad", fields); }
    public static void reportVideoPlay(Object... fields) { queue("videoPlay", fields); }
    public static void reportVideoStart(Object... fields) { queue("videoStart", fields); }

    static AdRequestInfo queue(String event, Object... fields) {
        // A null array, from passing null as the whole varargs, is read as one null field, so the
        // payload is [null] and nothing keys the record.
        Object[] values = fields == null ? new Object[]{null} : fields;
        // Only an AdModel in the first position keys the record; an AdModel anywhere else is just
        // another field and is written as its String.valueOf text.
        AdModel ad = values.length > 0 && values[0] instanceof AdModel ? (AdModel) values[0] : null;
        // Every report goes to the same report url; the id is null when no ad leads the fields.
        AdRequestInfo info = new AdRequestInfo(AdUrls.AD_REPORT_URL, ad == null ? null : ad.getAdId());
        info.setTag(event);
        if (ad != null) {
            info.setPosId(ad.getPositionId());
            info.setToken(ad.getRequestId());
            // The ad is dropped from the payload because its ids are already on the record.
            values = Arrays.copyOfRange(values, 1, values.length);
        }
        JSONArray payload = new JSONArray();
        // Numbers and booleans keep their JSON type, null stays null, and anything else becomes
        // its String.valueOf text. Example: reportClick(ad, 2, true, "btn") gives the tag click,
        // the ad's id, position and request id, and the payload [2,true,"btn"].
        for (Object value : values) payload.put(value == null ? null : value instanceof Number || value instanceof Boolean ? value : String.valueOf(value));
        info.setPayload(payload.toString());
        // The record is queued before it is returned, so the caller gets back the same object the
        // queue holds.
        AdCacheManager.getInstance().insertRecord(info);
        return info;
    }
}
