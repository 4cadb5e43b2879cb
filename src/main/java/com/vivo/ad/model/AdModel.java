/*
 * Parses the whole JSON of one ad into fixed values and nested model objects, plus a few flags set
 * while the ad is shown. The constructor reads the scalar keys first, then builds each nested
 * object only when its key holds a JSON object, leaving the field null otherwise; the ad config is
 * the exception and is always built. Feedback items and per-key queues of float layers are filled
 * in JSON order. After parsing, only the id and the show, click, animation, time and key fields
 * change, through setId, prepare and the setters.
 */
package com.vivo.ad.model;

import com.vivo.mobilead.model.AdUrls;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/** One ad as the ad server sends it; the JSON keys are the field names. */
public class AdModel {
    /**
     * Not final, unlike the other strings, because setId can replace the parsed id.
     */
    private String id;
    private final String adId, adSource, title, landingUrl, backgroundUrl, coverUrl, iconUrl, requestId, sourceName,
            videoId, kdsAppend, positionId, buttonText, buttonColor, backgroundColor;
    private final int adType, materialStyle, touchMode, price;
    private final boolean showAppDetail, hideAppInfo, videoAd, interactiveAd, directDownload, skipped, placeholder,
            asyncLoad, appStoreAd, forceDownload, appointmentAd, detailPage;
    /**
     * Nested parts are null when their key is missing or not an object; only adConfig is never
     * null.
     */
    private final AdDetail detail;
    private final AdAppInfo appInfo, rpkAppInfo;
    private final AdConfig adConfig;
    private final AdInfo adInfo;
    private final AdUrls adUrls;
    private final AdMediaInfo mediaInfo;
    private final AdMaterial video;
    private final AdImageInfo iconInfo, clickFrameInfo, closeInfo;
    private final AdExtraInfo extraInfo;
    private final PackageInfo packageInfo;
    private final WebCardInfo webCardInfo;
    /**
     * Feedback reasons in JSON order, with non-object entries skipped.
     */
    private final ArrayList<AdItem> items = new ArrayList<>();
    /**
     * Float layers grouped by integer key; the LinkedHashMap keeps keys in the order
     * JSONObject.keys() returned them, and each LinkedList holds that key's layers in array order.
     */
    private final LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> floatLayerQueues = new LinkedHashMap<>();
    /**
     * shown and clicked are false after construction and again after prepare.
     */
    private boolean shown, clicked, animationBound;
    /**
     * Times and a key set from outside; each stays 0 until its setter runs.
     */
    private long showTime, exposeTime, dspLongKey;

    public AdModel(JSONObject j) {
        // Missing string keys give null, missing numbers 0 and missing booleans false, as in the
        // nested models.
        id = j.optString("id", null);
        adId = j.optString("adId", null);
        adSource = j.optString("adSource", null);
        title = j.optString("title", null);
        landingUrl = j.optString("landingUrl", null);
        backgroundUrl = j.optString("backgroundUrl", null);
        coverUrl = j.optString("coverUrl", null);
        iconUrl = j.optString("iconUrl", null);
        requestId = j.optString("requestId", null);
        sourceName = j.optString("sourceName", null);
        videoId = j.optString("videoId", null);
        kdsAppend = j.optString("kdsAppend", null);
        positionId = j.optString("positionId", null);
        buttonText = j.optString("buttonText", null);
        buttonColor = j.optString("buttonColor", null);
        backgroundColor = j.optString("backgroundColor", null);
        adType = j.optInt("adType");
        materialStyle = j.optInt("materialStyle");
        touchMode = j.optInt("touchMode");
        price = j.optInt("price");
        showAppDetail = j.optBoolean("showAppDetail");
        hideAppInfo = j.optBoolean("hideAppInfo");
        videoAd = j.optBoolean("videoAd");
        interactiveAd = j.optBoolean("interactiveAd");
        directDownload = j.optBoolean("directDownload");
        skipped = j.optBoolean("skipped");
        placeholder = j.optBoolean("placeholder");
        asyncLoad = j.optBoolean("asyncLoad");
        appStoreAd = j.optBoolean("appStoreAd");
        forceDownload = j.optBoolean("forceDownload");
        appointmentAd = j.optBoolean("appointmentAd");
        detailPage = j.optBoolean("detailPage");
        JSONObject o;
        // The assignment inside each condition reuses o, so each line reads its key once and
        // passes that same object to the constructor.
        detail = (o = j.optJSONObject("detail")) == null ? null : new AdDetail(o);
        appInfo = (o = j.optJSONObject("appInfo")) == null ? null : new AdAppInfo(o);
        // appInfo and rpkAppInfo share a type but use separate keys, so an ad can carry one, both
        // or neither.
        rpkAppInfo = (o = j.optJSONObject("rpkAppInfo")) == null ? null : new AdAppInfo(o);
        // Passed on even when null, because AdConfig swaps in an empty object and yields its
        // defaults; this is why getAdConfig is never null.
        adConfig = new AdConfig(j.optJSONObject("adConfig"));
        adInfo = (o = j.optJSONObject("adInfo")) == null ? null : new AdInfo(o);
        adUrls = (o = j.optJSONObject("adUrls")) == null ? null : new AdUrls(o);
        mediaInfo = (o = j.optJSONObject("mediaInfo")) == null ? null : new AdMediaInfo(o);
        // The video reuses AdMaterial, so it is parsed exactly like an entry of the detail's
        // materials list.
        video = (o = j.optJSONObject("video")) == null ? null : new AdMaterial(o);
        // Three image slots share AdImageInfo, each null when its own key is absent.
        iconInfo = (o = j.optJSONObject("iconInfo")) == null ? null : new AdImageInfo(o);
        clickFrameInfo = (o = j.optJSONObject("clickFrameInfo")) == null ? null : new AdImageInfo(o);
        closeInfo = (o = j.optJSONObject("closeInfo")) == null ? null : new AdImageInfo(o);
        extraInfo = (o = j.optJSONObject("extraInfo")) == null ? null : new AdExtraInfo(o);
        packageInfo = (o = j.optJSONObject("packageInfo")) == null ? null : new PackageInfo(o);
        webCardInfo = (o = j.optJSONObject("webCardInfo")) == null ? null : new WebCardInfo(o);
        JSONArray a = j.optJSONArray("items");
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.optJSONObject(i) != null) items.add(new AdItem(a.optJSONObject(i)));
        }
        // Expected shape: an object whose keys are integer strings, each mapping to an array of
        // layer objects.
        JSONObject layers = j.optJSONObject("floatLayers");
        if (layers != null) {
            for (Iterator<String> it = layers.keys(); it.hasNext(); ) {
                String key = it.next();
                // A key whose value is not an array still gets an empty queue in the map.
                JSONArray list = layers.optJSONArray(key);
                LinkedList<FloatLayerConfig> queue = new LinkedList<>();
                for (int i = 0; list != null && i < list.length(); i++) {
                    if (list.optJSONObject(i) != null) queue.add(new FloatLayerConfig(list.optJSONObject(i)));
                }
                // "2" becomes 2; "07" and "7" both become 7, so the later key iterated replaces
                // the earlier queue, and a non-numeric key makes Integer.valueOf throw
                // NumberFormatException out of the constructor.
                floatLayerQueues.put(Integer.valueOf(key), queue);
            }
        }
    }

    /** The H5 card of an ad: page url and the data handed to the page. */
    public static class WebCardInfo {
        private final String url, adsData;

        public WebCardInfo(JSONObject j) {
            url = j.optString("url", null);
            adsData = j.optString("adsData", null);
        }

        public String getUrl() { return url; }
        public String getAdsData() { return adsData; }
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAdId() { return adId; }
    public String getAdSource() { return adSource; }
    public String getTitle() { return title; }
    public String getLandingUrl() { return landingUrl; }
    public String getBackgroundUrl() { return backgroundUrl; }
    public String getCoverUrl() { return coverUrl; }
    public String getIconUrl() { return iconUrl; }
    public String getRequestId() { return requestId; }
    public String getSourceName() { return sourceName; }
    public String getVideoId() { return videoId; }
    public String getKdsAppend() { return kdsAppend; }
    public String getPositionId() { return positionId; }
    /** The call-to-action text, its colour and the card colour the server gives. */
    public String getButtonText() { return buttonText; }
    public String getButtonColor() { return buttonColor; }
    public String getBackgroundColor() { return backgroundColor; }
    public int getAdType() { return adType; }
    public int getMaterialStyle() { return materialStyle; }
    public int getTouchMode() { return touchMode; }
    public int getPrice() { return price; }
    public boolean isShowAppDetail() { return showAppDetail; }
    public boolean isHideAppInfo() { return hideAppInfo; }
    public boolean isVideoAd() { return videoAd; }
    public boolean isInteractiveAd() { return interactiveAd; }
    public boolean isDirectDownload() { return directDownload; }
    public boolean isSkipped() { return skipped; }
    public boolean isPlaceholder() { return placeholder; }
    public boolean isAsyncLoad() { return asyncLoad; }
    public boolean isAppStoreAd() { return appStoreAd; }
    public boolean isForceDownload() { return forceDownload; }
    public boolean isAppointmentAd() { return appointmentAd; }
    public boolean hasDetailPage() { return detailPage; }
    /**
     * These four getters return the same detail instance, which is null when the detail key was
     * absent.
     */
    public AdDetail getAdDetail() { return detail; }
    public AdDetail getDetail() { return detail; }
    public AdDetail getMaterialInfo() { return detail; }
    public AdDetail getMaterialGroup() { return detail; }
    /**
     * getAppInfo and getNormalAppInfo both return the appInfo field, never rpkAppInfo.
     */
    public AdAppInfo getAppInfo() { return appInfo; }
    public AdAppInfo getNormalAppInfo() { return appInfo; }
    public AdAppInfo getRpkAppInfo() { return rpkAppInfo; }
    public AdConfig getAdConfig() { return adConfig; }
    public AdInfo getAdInfo() { return adInfo; }
    public AdUrls getAdUrls() { return adUrls; }
    public AdMediaInfo getMediaInfo() { return mediaInfo; }
    /**
     * getVideo and getVideoInfo return the same instance.
     */
    public AdMaterial getVideo() { return video; }
    public AdMaterial getVideoInfo() { return video; }
    public AdImageInfo getIconInfo() { return iconInfo; }
    public AdImageInfo getClickFrameInfo() { return clickFrameInfo; }
    public AdImageInfo getCloseInfo() { return closeInfo; }
    public AdExtraInfo getExtraInfo() { return extraInfo; }
    public PackageInfo getPackageInfo() { return packageInfo; }
    public WebCardInfo getWebCardInfo() { return webCardInfo; }
    /**
     * Both collections are returned live, so a caller that removes entries or whole queues changes
     * this model for every later reader.
     */
    public ArrayList<AdItem> getItems() { return items; }
    public LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> getFloatLayerQueues() { return floatLayerQueues; }

    public void setShown(boolean shown) { this.shown = shown; }
    /**
     * Only prepare sets clicked back to false.
     */
    public void markClicked() { clicked = true; }
    /** Readies the ad for a new showing: not yet shown nor clicked. */
    public void prepare() {
        // prepare leaves animationBound, the times and the key untouched; only the show and click
        // flags are reset.
        shown = false;
        clicked = false;
    }
    public void setAnimationBound(boolean bound) { animationBound = bound; }
    public void setShowTime(long time) { showTime = time; }
    public void setExposeTime(long time) { exposeTime = time; }
    public void setDspLongKey(long key) { dspLongKey = key; }
}
