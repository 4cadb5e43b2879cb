/*
 * Builds the parameter map for one ad-list request at construction and sends it when run as a
 * Callable. The constructor gathers placement values, one request-type-specific field, timestamps,
 * device identifiers, screen size, app id and locale into a HashMap. It wraps the map in an
 * EncryptedRequest for AdUrls.AD_FETCH_URL, with an AdListParser built from the same requestType
 * and style. call() runs that request through an HttpRequestExecutor and reports either the parsed
 * list or the RequestException's code and message to the optional FetchListener.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.cache.DeviceIdUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.Dimensions;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.ScreenInfoProvider;
import com.vivo.mobilead.manager.SpManager;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.AdIdProvider;
import com.vivo.mobilead.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 用于拉取广告
 */
public class AdFetchTask implements Callable<List<AdModel>> {

    /**
     * Built once in the constructor, so every run of this task sends the same parameters,
     * including timestamps captured at construction.
     */
    private EncryptedRequest request;

    private FetchListener listener;

    public AdFetchTask(String posId, String source, int requestType, int pageNum, int refreshType, int playTime,
                       int reqId, String version, Map<String, String> extraParams, HashMap<String, String> capabilities,
                       FetchListener listener, int style, int apiVersion, String secretKey, String clientVersion,
                       int ptcl_type, int mode) {
        this.listener = listener;

        // Set on the shared ClickReporter before any parameter is built, even if call() never
        // runs.
        ClickReporter.setRequestType(requestType);

        HashMap<String, String> params = new HashMap<String, String>();

        params.put(HexDecryptUtils.decrypt(new byte[]{}, 9), posId);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 169), secretKey);

        // Copied after only the placement id and secret key, so later puts under the same decoded
        // key replace an extra value, while an extra value replaces those first two.
        if (extraParams != null) {
            params.putAll(extraParams);
        }

        // -1 means no api version, so the key is left out rather than sent as "-1".
        if (apiVersion != -1) {
            String apiVersionStr = String.valueOf(apiVersion);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 136), apiVersionStr);
        }

        if (!TextUtils.isEmpty(clientVersion)) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 29), clientVersion);
        }

        // A ptcl_type of 0 is omitted, whereas mode is always sent, even when it is 0.
        if (ptcl_type != 0) {
            String ptcl_typeStr = String.valueOf(ptcl_type);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 50), ptcl_typeStr);
        }
        String adreqtype = String.valueOf(mode);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 252), adreqtype);

        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        // Adds exactly one extra field per type: 2 adds the stored banner style (1 when none is
        // saved) plus a fixed value, 4 adds the page number, 5 adds style, and any other type adds
        // a timestamp.
        switch (requestType) {
            case 2:
                String banner_style = String.valueOf(SpManager.getPreferences().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 193), 1));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 75), banner_style);
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 40));
                break;
            case 4:
                String page = String.valueOf(pageNum);
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 107), page);
                break;
            case 5:
                String roundIconNum = String.valueOf(style);
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 18), roundIconNum);
                break;
            default:
                String nowTime = String.valueOf(ClickReporter.getTimestamp());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 51), nowTime);
                break;
        }

        // Read again after the switch, so the default case sends two timestamps, each from its own
        // getTimestamp call.
        String nowTime = String.valueOf(ClickReporter.getTimestamp());
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 231), nowTime);

        String refreashType = String.valueOf(refreshType);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 68), refreashType);

        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 127), source);

        // Left out when the JSON text is empty, and Base64-encoded otherwise.
        String capabilitiesStr = UrlHelper.toJsonString(capabilities);
        if (!TextUtils.isEmpty(capabilitiesStr)) {
            String encodedCapabilities = UrlHelper.base64Encode(capabilitiesStr);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 65), encodedCapabilities);
        }

        String imei = DeviceInfo.getInstance().getImei();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 168), imei);

        // The OAID is added only on a vivo phone with OAID enabled, and it is looked up per
        // requestType.
        if (SystemUtils.isVivoPhone()) {
            if (DeviceInfo.getInstance().isOaidEnabled()) {
                String oaid = AdIdProvider.getInstance().getOaid(requestType);
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 32), oaid);
            }
        }

        // Screen size and MAC both need a Context, and width and height are sent only together,
        // when the size lookup is non-null.
        Context context = AdManager2.getInstance().getContext();
        if (context != null) {
            Dimensions point = ScreenInfoProvider.getInstance().getScreenSize(context);
            if (point != null) {
                int w = point.getWidth();
                int h = point.getHeight();
                String widthStr = String.valueOf(w);
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 89), widthStr);

                String heightStr = String.valueOf(h);
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 199), heightStr);
            }
            if (SystemUtils.isVivoPhone()) {
                String mac = DeviceIdUtils.getMac(context);
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), mac);
            }
        }

        // Play time is sent only for requestType 5 with refreshType 2, so requestType 5 with
        // refreshType 1 leaves it out.
        if (2 == refreshType && 5 == requestType) {
            String mPlayTime = String.valueOf(playTime);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 1), mPlayTime);
        }

        String appId = AdManager2.getInstance().getAppId();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 0), appId);

        String reqIdStr = String.valueOf(reqId);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 251), reqIdStr);

        String localeStr = ScreenUtils.getLocale();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 80), localeStr);

        // 2 is the request method passed to the encrypted request
        this.request = new EncryptedRequest(2, AdUrls.AD_FETCH_URL, params, null, new AdListParser(requestType, style));
    }

    /**
     * Runs on the caller's thread and returns the same list the listener receives. On
     * RequestException it returns null after onFailure, and any other exception propagates with no
     * callback.
     */
    @Override
    public List<AdModel> call() throws Exception {
        HttpRequestExecutor httpRequestExecutor = new HttpRequestExecutor(request);
        try {
            // The unchecked cast relies on the AdListParser from the constructor producing a
            // List<AdModel>.
            List<AdModel> adItemList = (List<AdModel>) httpRequestExecutor.execute();
            if (listener != null) {
                listener.onSuccess(adItemList);
            }
            return adItemList;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailure(e.getErrorCode(), e.getErrorMessage());
            }
            return null;
        }
    }

}
