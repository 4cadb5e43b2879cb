/*
 * Builds a network request whose parameters are encrypted before sending, and turns the response
 * body into JSON for a result parser. The constructor makes sure a parameter map exists and fills
 * it with device information. getUrl() builds the URL on its first call and caches it. Type 1
 * requests carry parameters in the query string; other types encrypt selected entries into the
 * shared params map. parseResponse() decodes the body with a charset named in a response header,
 * and maps failures to RequestException codes 402120 or 402121.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.DataManager;
import com.vivo.mobilead.parser.JsonResultParser;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.SecurityHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedRequest extends BaseRequest {

    /**
     * Mutable map shared with getUrl(), which merges encrypted entries into it and removes the
     * getKeys() entries after encryption succeeds.
     */
    protected HashMap<String, String> params;
    /**
     * URL built by the first getUrl() call; once it is non-empty it is returned as is, so later
     * changes to params do not change it.
     */
    private String cachedContent;
    private JsonResultParser parser;

    public EncryptedRequest(int type, String url,
                            HashMap<String, String> params,
                            RequestCallback cb, JsonResultParser parser) {
        super(type, url, cb);
        this.params = params;
        this.parser = parser;

        // getUrl() reads this flag through isCanceled() to choose the encrypting branches, so each
        // new instance takes them unless the flag is changed later.
        setCanceled(true);

        // A null map is replaced so that fillDeviceInfo and the later puts and removes in getUrl()
        // have a target.
        if (this.params == null) {
            this.params = new HashMap<>();
        }

        //填充设备相关信息
        UrlParamBuilder.fillDeviceInfo(this.params);
    }

    @Override
    public Object parseResponse(EncryptedPayload payload) throws RequestException {
        JSONObject result;
        try {
            // If reading fails, the IOException is only printed and decoding goes on with zero
            // bytes, so an empty string reaches the JSON step.
            byte[] src = new byte[]{};
            try {
                src = UrlHelper.readAllBytes(payload.data);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The charset name comes from a response header; an unknown name makes new String
            // throw UnsupportedEncodingException, which ends at the 402121 throw below.
            String decrypt = UrlHelper.extractParamValue(payload.headers, HexDecryptUtils.decrypt(new byte[]{}, 107));
            String content = new String(src, decrypt);

            // JSON syntax errors map to code 402120, and any other failure in this block maps to
            // 402121.
            try {
                content = UrlHelper.identity(content);
                result = new JSONObject(content);
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 203) + content);
            } catch (JSONException e) {
                LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 10), e);
                throw new RequestException(402120, HexDecryptUtils.decrypt(new byte[]{}, 124));
            } catch (Exception e) {
                LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 205), e);
                throw new RequestException(402121, Base64DecryptUtils.decrypt(new byte[]{}, 140));
            }

            // With no parser the result is null; a JSONException thrown by the parser is caught by
            // the outer handler and ends as 402121.
            return parser != null ? parser.parse(result) : null;

        } catch (UnsupportedEncodingException e) {
            LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 220), e);
        } catch (JSONException e) {
            LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 121), HexDecryptUtils.decrypt(new byte[]{}, 119), e);
        }
        throw new RequestException(402121, Base64DecryptUtils.decrypt(new byte[]{}, 175));
    }

    @Override
    public String getUrl() {
        if (!TextUtils.isEmpty(cachedContent)) {
            return cachedContent;
        }
        // Records whether encryption succeeded, and is passed to setFinished() at the end.
        boolean status = true;
        SecurityHelper securityHelper = SecurityHelper.getInstance();
        String url = super.getUrl();

        // parameters are appended to the URL
        if (getType() == 1) {
            String p = UrlParamBuilder.buildUrl(url, params);
            String data;
            // The whole query string is encrypted with the helper's key; on any Throwable the data
            // is empty and status becomes false.
            if (isCanceled()) {
                try {
                    data = securityHelper.encrypt(p, securityHelper.getKey());
                    status = true;
                } catch (Throwable e) {
                    VOpenLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 83), Base64DecryptUtils.decrypt(new byte[]{}, 27) + e.getMessage());
                    data = "";
                    status = false;
                }
            } else {
                data = "";
                status = true;
            }
            // On success the extra parameter is appended to the encrypted data; otherwise it is
            // appended to the plain query string under a different key.
            if (isCanceled() && status) {
                String text = UrlHelper.requestWithParams(p, false, data, false);
                String headerKey = Base64DecryptUtils.decrypt(new byte[]{}, 60);
                p = UrlHelper.appendQueryParam(data, headerKey, text);
            } else {
                String test = UrlHelper.requestWithParams(p, true, "", false);
                String headerKey = Base64DecryptUtils.decrypt(new byte[]{}, 201);
                p = UrlHelper.appendQueryParam(p, headerKey, test);
            }
            String base64Key = HexDecryptUtils.decrypt(new byte[]{}, 34);
            LogUtils.debug(base64Key, Base64DecryptUtils.decrypt(new byte[]{}, 254) + p);
            cachedContent = p;
        } else {
            // For other types the URL stays unchanged and the parameters travel in the map.
            cachedContent = url;
            if (isCanceled()) {
                try {
                    byte[] aesKey = securityHelper.getKey();
                    // Only the entries named by getKeys() are encrypted, and the result is merged
                    // into params.
                    Map<String, String> ps = UrlParamBuilder.filterParams(params, UrlParamBuilder.getKeys());
                    Map<String, String> appendQuery = securityHelper.encryptMap(ps, aesKey);
                    if (appendQuery != null && appendQuery.size() > 0) {
                        params.putAll(appendQuery);
                    }
                } catch (Throwable e) {
                    // On failure params keep their plain values, and the error is reported with
                    // three values read from params.
                    status = false;
                    String placementId_v = "";
                    String token_v = "";
                    String traceId_v = "";
                    if (params != null) {
                        placementId_v = params.get(HexDecryptUtils.decrypt(new byte[]{}, 178));
                        token_v = params.get(HexDecryptUtils.decrypt(new byte[]{}, 1));
                        traceId_v = params.get(HexDecryptUtils.decrypt(new byte[]{}, 18));
                    }
                    DataManager.getInstance().reportError(e, true, placementId_v, token_v, traceId_v);
                    VOpenLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 85) + e.getMessage());
                }
            }

            // Runs on both success and failure, with params in whatever state the encryption step
            // left them.
            UrlHelper.requestAndStore(cachedContent, params);

            // Only after successful encryption are the getKeys() entries removed; on failure they
            // stay in params.
            if (isCanceled() && status) {
                String[] defaultKeys = UrlParamBuilder.getKeys();
                int length = defaultKeys.length;
                for (int i = 0; i < length; i++) {
                    String key = defaultKeys[i];
                    params.remove(key);
                }
            }
        }

        setFinished(status);
        return cachedContent;
    }

    @Override
    public Map<String, String> getParams() {
        // Returns the same map instance, so it reflects what getUrl() added or removed.
        return this.params;
    }
}
