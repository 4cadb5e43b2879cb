/*
 * Receives calls from page script and forwards each one to a single replaceable listener, after
 * parsing its string argument into a JSONObject wrapped in JsonAdInfo. Parsing happens only while
 * a listener is set, so with no listener every call does nothing. A JSONException is logged and
 * the call is dropped. getAdsData also catches any other exception from parsing or from its
 * handler. reduceTime accepts calls and ignores them.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import android.webkit.JavascriptInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    /**
     * Set by AdWebView.loadAd and cleared by its detach; it is read on the thread that delivers
     * page calls.
     */
    private JsBridgeCallback listener;

    public void setListener(JsBridgeCallback listener) {
        this.listener = listener;
    }

    /**
     * Callable from page script, but the argument is ignored and nothing is forwarded.
     */
    @JavascriptInterface
    public void reduceTime(String statEventInfo) {

    }

    @JavascriptInterface
    public void sendTrack(String jsonStr) {
        try {
            // The argument is parsed only when a listener exists, so malformed input is neither
            // logged nor reported while none is set.
            if (listener != null) {
                listener.sendTrack2(new JsonAdInfo(new JSONObject(jsonStr)));
            }
        } catch (JSONException e) {
            LogUtils.logError(Base64DecryptUtils.decrypt(new byte[]{}, 0x0), Base64DecryptUtils.decrypt(new byte[]{}, 0xC9), e);
        }
    }

    @JavascriptInterface
    public void registerVideoStateChange(String jsonStr) {
        try {
            if (listener != null) {
                listener.registerVideoStateChange2(new JsonAdInfo(new JSONObject(jsonStr)));
            }
        } catch (JSONException e) {
            LogUtils.logError(Base64DecryptUtils.decrypt(new byte[]{},0xE4),Base64DecryptUtils.decrypt(new byte[]{},0xF0), e);
        }
    }

    @JavascriptInterface
    public void adsConvert(String jsonStr) {
        try {
            if (listener != null) {
                listener.adsConvert2(new JsonAdInfo(new JSONObject(jsonStr)));
            }
        } catch (JSONException e) {
            LogUtils.logError(HexDecryptUtils.decrypt(new byte[]{}, 0x31), Base64DecryptUtils.decrypt(new byte[]{},0xB), e);
        }
    }

    @JavascriptInterface
    public void closeWebview(String jsonStr) {
        try {
            if (listener != null) {
                listener.closeWebview2(new JsonAdInfo(new JSONObject(jsonStr)));
            }
        } catch (JSONException e) {
            LogUtils.logError(Base64DecryptUtils.decrypt(new byte[]{},0xCF),
                    HexDecryptUtils.decrypt(new byte[]{},0x95), e);
        }
    }

    @JavascriptInterface
    public void setVideoState(String jsonStr) {
        try {
            if (listener != null) {
                listener.setVideoState2(new JsonAdInfo(new JSONObject(jsonStr)));
            }
        } catch (JSONException e) {
            LogUtils.logError(Base64DecryptUtils.decrypt(new byte[]{},0xB0), HexDecryptUtils.decrypt(new byte[]{},0x29), e);
        }
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String jsonStr) {
        try {
            if (listener != null) {
                listener.registerVisibilityStateChange2(new JsonAdInfo(new JSONObject(jsonStr)));
            }
        } catch (JSONException e) {
            LogUtils.logError(Base64DecryptUtils.decrypt(new byte[]{},0xA7), Base64DecryptUtils.decrypt(new byte[]{},0xF5), e);
        }
    }

    @JavascriptInterface
    public void getAdsData(String jsonStr) {
        // Catches every Exception rather than only JSON errors, so a failure anywhere in
        // getAdsData2, which runs synchronously here, is logged instead of reaching the page call.
        try {
            if (listener != null) {
                listener.getAdsData2(new JsonAdInfo(new JSONObject(jsonStr)));
            }
        } catch (Exception e) {
            LogUtils.logError(Base64DecryptUtils.decrypt(new byte[]{},0xCE), Base64DecryptUtils.decrypt(new byte[]{},0xAF), e);
        }
    }

    @JavascriptInterface
    public void requestVideoCallback(String jsonStr) {
        try {
            if (listener != null) {
                listener.requestVideoCallback2(new JsonAdInfo(new JSONObject(jsonStr)));
            }
        } catch (JSONException e) {
            LogUtils.logError(Base64DecryptUtils.decrypt(new byte[]{},0x40), HexDecryptUtils.decrypt(new byte[]{},0xDC), e);
        }
    }

    /**
     * Has one method for each exposed call except reduceTime. Each runs synchronously on the
     * thread that delivered the page call, so handlers that touch views must move to the main
     * thread, as AdWebView's do.
     */
    public interface JsBridgeCallback {
        void setVideoState2(JsonAdInfo jsonAdInfo);

        void adsConvert2(JsonAdInfo jsonAdInfo);

        void requestVideoCallback2(JsonAdInfo jsonAdInfo);

        void closeWebview2(JsonAdInfo jsonAdInfo);

        void registerVideoStateChange2(JsonAdInfo jsonAdInfo);

        void getAdsData2(JsonAdInfo jsonAdInfo);

        void sendTrack2(JsonAdInfo jsonAdInfo);

        void registerVisibilityStateChange2(JsonAdInfo jsonAdInfo);

    }

}
