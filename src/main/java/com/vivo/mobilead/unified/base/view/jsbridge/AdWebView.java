/*
 * Hosts an HTML ad card in a web view and links its page script to native video playback, tracking
 * and conversion handling. loadAd installs a page client and a JsBridge whose callback does four
 * things: it stores callback targets the page registers, answers data requests, reports tracks,
 * and forwards play, pause, release and conversion commands to listeners set on this view. Native
 * video and visibility events go back to the page through sendEvent, which posts a script call
 * addressed to the stored target. The page counts as ready only once it has finished loading and
 * has been sent the ad data. detach unhooks the bridge listener and both view listeners.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;
import com.vivo.mobilead.video.MediaCallback;
import com.vivo.mobilead.web.AdWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView extends CommonWebView implements S2View, MediaCallback {
    private String assetPath = HexDecryptUtils.decrypt(new byte[]{}, 0x19);
    private String interfaceName = Base64DecryptUtils.decrypt(new byte[]{}, 0xE9);
    private String callPrefix = HexDecryptUtils.decrypt(new byte[]{}, 0);

    private JsBridge jsBridge;

    /**
     * Binds to the looper of the thread that builds the view, so every script call queued by
     * sendEvent runs on that thread in post order.
     */
    private Handler mainHandler = new Handler();

    // H5 控制视频播放、暂停和释放的回调
    private JsVideoBridgeListener jsVideoBridge;

    // 通知广告转化结果
    private AdsConvertListener adsConvertListener;

    /**
     * Page callback that receives visibility changes. registerVisibilityStateChange2 sets it and
     * each loadAd clears it, so dispatchVisibility sends nothing until the current page registers.
     */
    private String callbackName;
    /**
     * Page callback for video state events. Every onVideo method sends nothing while this is null,
     * and only registerVideoStateChange2 sets it.
     */
    private String videoEventTarget;
    /**
     * Last position seen by onVideoProgress, reused by the pause, resume, completion and error
     * events; it stays -1 until the first progress call.
     */
    private long videoPosition = -1;

    /**
     * Target and threshold for the one-shot finish event, both set by requestVideoCallback2;
     * finishSent stops a repeat until a new request resets it.
     */
    private String finishEventTarget;
    private long finishThreshold;
    private boolean finishSent;

    /**
     * Last visibility sent to the page, so the lifecycle hooks dispatch only when the computed
     * value actually changes.
     */
    private boolean visibleState;

    private boolean pageLoaded;
    /**
     * Set to true only when the page fails to load or the ad data cannot be built into a reply;
     * nothing in this class sets it back to false.
     */
    private boolean videoPrepared;
    private boolean bridgeReady;

    public AdWebView(Context context, boolean isPage) {
        super(context, isPage);
    }

    public boolean isVideoPrepared() {
        return videoPrepared;
    }

    /**
     * Both flags are needed: pageLoaded comes from onPageFinished and bridgeReady from a
     * successful getAdsData2 reply, which the page must request itself.
     */
    public boolean isReady() {
        return pageLoaded && bridgeReady;
    }

    /**
     * Returns without effect when the model or its web card info is null. Otherwise it replaces
     * the page client, creates a fresh JsBridge whose callbacks capture adModel and source, and
     * loads the card URL.
     */
    public void loadAd(final AdModel adModel, final String source) {
        if (adModel == null || adModel.getWebCardInfo() == null) {
            return;
        }
        isCookieAccess = adModel.getAdConfig().isCookieAccess();
        // Cleared so isReady reads false until the new page finishes, and so visibility events are
        // not sent to a callback registered by an earlier page.
        pageLoaded = false;
        callbackName = null;
        setBackgroundColor(Color.TRANSPARENT);
        AdWebViewClient webViewClient = new AdWebViewClient(getContext(), this, this, adModel.getAdSource(), false) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageLoaded = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error still marks videoPrepared true, and the failure is reported with
                // the fixed values 4 and 2.
                videoPrepared = true;
                AdReportUtils.reportEvent(adModel, source, 4, 2);
            }
        };
        setWebViewClient(webViewClient);
        jsBridge = new JsBridge();
        jsBridge.setListener(new JsBridge.JsBridgeCallback() {
            @Override
            public void sendTrack2(JsonAdInfo jsonAdInfo) {
                // When the nested payload object is missing, an empty string is sent as the
                // payload instead of null.
                JSONObject jsonObject = jsonAdInfo.getExtras();
                String eventId = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 0xD1), jsonObject);
                JSONObject object = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 0xB8), jsonAdInfo.getExtras());
                String payload = (object != null) ? object.toString() : "";
                AdReporter.reportTrack(adModel, AdUrls.ReportType.H5_TRACK, source, eventId, payload, null, null);
            }

            @Override
            public void requestVideoCallback2(JsonAdInfo jsonAdInfo) {
                // Resets the one-shot flag so onVideoProgress can fire the finish event for this
                // request. The threshold is compared with progress positions, and a value of zero
                // or less never fires.
                finishSent = false;
                finishThreshold = JsonParserUtil.getLong(HexDecryptUtils.decrypt(new byte[]{}, 0x3F), jsonAdInfo.getExtras());
                finishEventTarget = jsonAdInfo.getUrl();
            }

            @Override
            public void getAdsData2(JsonAdInfo jsonAdInfo) {
                try {
                    String adsData = "";
                    // The card's ad data string is parsed as JSON and sent back as SUCCESS to the
                    // page's callback. If parsing throws JSONException, the catch sends FAILURE to
                    // the same callback and bridgeReady stays false.
                    if (adModel.getWebCardInfo() != null) {
                        adsData = adModel.getWebCardInfo().getAdsData();
                    }
                    JSONObject extras = new JSONObject();
                    extras.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x9D), new JSONObject(adsData));
                    JsEvent jsEvent = new JsEvent().setParam(new JsEvent.JsEventParam(JsEvent.JsEventType.SUCCESS, extras))
                            .setScope(JsEvent.JsEventScope.DEFAULT).setCallback(jsonAdInfo.getUrl());
                    AdWebView.this.sendEvent(jsEvent);
                    // Set only after the SUCCESS reply has been queued, so isReady cannot turn
                    // true on the failure path.
                    bridgeReady = true;
                } catch (JSONException e) {
                    JsEvent jsEvent = new JsEvent().setParam(new JsEvent.JsEventParam(JsEvent.JsEventType.FAILURE, null))
                            .setScope(JsEvent.JsEventScope.DEFAULT).setCallback(jsonAdInfo.getUrl());
                    AdWebView.this.sendEvent(jsEvent);
                    videoPrepared = true;
                }
            }

            @Override
            public void setVideoState2(JsonAdInfo jsonAdInfo) {
                // Bridge calls arrive on a web view background thread, so the listener is called
                // on the main thread.
                ThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // State 0 calls b and state 1 calls a; any other value, including the
                        // default -1, does nothing.
                        int state = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 0xAD), jsonAdInfo.getExtras(), -1);
                        if (state == 0) {
                            if (jsVideoBridge != null) {
                                jsVideoBridge.b();
                            }
                        } else if (state == 1) {
                            if (jsVideoBridge != null) {
                                jsVideoBridge.a();
                            }
                        }
                    }
                });
            }

            @Override
            public void closeWebview2(JsonAdInfo jsonAdInfo) {
                // Only releases the video through the listener; the web view itself is neither
                // removed nor destroyed here.
                ThreadUtils2.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (jsVideoBridge != null) {
                            jsVideoBridge.release();
                        }
                    }
                });
            }

            @Override
            public void registerVisibilityStateChange2(JsonAdInfo jsonAdInfo) {
                callbackName = jsonAdInfo.getUrl();
            }

            @Override
            public void adsConvert2(JsonAdInfo jsonAdInfo) {
                ThreadUtils2.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // A value of 0 counts as converted and any other value as not converted;
                        // the click info names this view as the clicked view.
                        int convert = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 0xB7), jsonAdInfo.getExtras());
                        boolean converted = (convert == 0);
                        if (adsConvertListener != null) {
                            adsConvertListener.a(converted, new AdClickInfo().setClickView(AdWebView.this));
                        }
                    }
                });
            }

            @Override
            public void registerVideoStateChange2(JsonAdInfo jsonAdInfo) {
                videoEventTarget = jsonAdInfo.getUrl();
            }
        });
        // Exposes every @JavascriptInterface method of the bridge to page script under the
        // returned interface name, before the URL is loaded.
        addJavascriptInterface(jsBridge, Base64DecryptUtils.decrypt(new byte[]{}, 0x6D));
        loadUrl(adModel.getWebCardInfo().getUrl());
    }

    /**
     * After detach, bridge calls from the page are still received but ignored, because JsBridge
     * checks for a null listener. Video and visibility events still reach the page if callbacks
     * were registered.
     */
    public void detach() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (jsBridge != null) {
            jsBridge.setListener(null);
        }
        jsVideoBridge = null;
        adsConvertListener = null;
    }

    /**
     * Null events are ignored. The script is the event's JSON string placed between two fixed
     * fragments; it runs asynchronously and its result is discarded.
     */
    public void sendEvent(final JsEvent jsEvent) {
        if (jsEvent != null) {
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    evaluateJavascript(Base64DecryptUtils.decrypt(new byte[]{}, 0x21) + jsEvent.toJsonString() + HexDecryptUtils.decrypt(new byte[]{}, 0xC0), null);
                }
            });
        }
    }

    @Override
    public void onVideoStart() {
        // Start reports PLAYING at position 0, while onVideoPlay reports READY at 0; neither reads
        // videoPosition.
        if (videoEventTarget != null) {
            JsEvent jsEvent = new JsEvent()
                    .setScope(JsEvent.JsEventScope.DEFAULT)
                    .setParam(new JsEvent.JsEventParam(JsEvent.JsEventType.SUCCESS,
                            new JsEvent.JsVideoValue(JsEvent.JsVideoAction.PLAYING, 0L).toJson()))
                    .setCallback(videoEventTarget);
            sendEvent(jsEvent);
        }
    }

    @Override
    public void onVideoPlay() {
        if (videoEventTarget != null) {
            JsEvent jsEvent = new JsEvent()
                    .setScope(JsEvent.JsEventScope.DEFAULT)
                    .setParam(new JsEvent.JsEventParam(JsEvent.JsEventType.SUCCESS,
                            new JsEvent.JsVideoValue(JsEvent.JsVideoAction.READY, 0L).toJson()))
                    .setCallback(videoEventTarget);
            sendEvent(jsEvent);
        }
    }

    @Override
    public void onVideoPause() {
        // Uses the last progress position, which is -1 if no progress has arrived yet.
        if (videoEventTarget != null) {
            JsEvent jsEvent = new JsEvent()
                    .setScope(JsEvent.JsEventScope.DEFAULT)
                    .setParam(new JsEvent.JsEventParam(JsEvent.JsEventType.SUCCESS,
                            new JsEvent.JsVideoValue(JsEvent.JsVideoAction.PAUSED, videoPosition).toJson()))
                    .setCallback(videoEventTarget);
            sendEvent(jsEvent);
        }
    }

    @Override
    public void onVideoResume() {
        if (videoEventTarget != null) {
            JsEvent jsEvent = new JsEvent()
                    .setScope(JsEvent.JsEventScope.DEFAULT)
                    .setParam(new JsEvent.JsEventParam(JsEvent.JsEventType.SUCCESS,
                            new JsEvent.JsVideoValue(JsEvent.JsVideoAction.PLAYING, videoPosition).toJson()))
                    .setCallback(videoEventTarget);
            sendEvent(jsEvent);
        }
    }

    @Override
    public void onVideoProgress(long position, long duration) {
        // Stored before anything else so later pause, completion and error events carry it even
        // when no video callback is registered.
        videoPosition = position;
        if (videoEventTarget != null) {
            JsEvent jsEvent = new JsEvent()
                    .setScope(JsEvent.JsEventScope.DEFAULT)
                    .setParam(new JsEvent.JsEventParam(JsEvent.JsEventType.SUCCESS,
                            new JsEvent.JsVideoValue(JsEvent.JsVideoAction.PLAYING, position).toJson()))
                    .setCallback(videoEventTarget);
            sendEvent(jsEvent);
        }

        if (!finishSent && finishEventTarget != null) {
            // Example: with a threshold of 5000, progress at 4800 sends nothing and progress at
            // 5000 sends one SUCCESS event with no value. Later progress sends nothing more until
            // requestVideoCallback2 resets finishSent.
            if (finishThreshold > 0 && position >= finishThreshold) {
                finishSent = true;
                JsEvent jsEvent = new JsEvent()
                        .setParam(new JsEvent.JsEventParam(JsEvent.JsEventType.SUCCESS, null))
                        .setCallback(finishEventTarget)
                        .setScope(JsEvent.JsEventScope.DEFAULT);
                sendEvent(jsEvent);
            }
        }
    }

    @Override
    public void onVideoCompletion() {
        if (videoEventTarget != null) {
            JsEvent jsEvent = new JsEvent()
                    .setScope(JsEvent.JsEventScope.DEFAULT)
                    .setParam(new JsEvent.JsEventParam(JsEvent.JsEventType.SUCCESS,
                            new JsEvent.JsVideoValue(JsEvent.JsVideoAction.COMPLETED, videoPosition).toJson()))
                    .setCallback(videoEventTarget);
            sendEvent(jsEvent);
        }
    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onVideoError(int what, int errorStatus, String errorMsg) {
        // Errors go to the page as SUCCESS events with the ERROR action and the last position; the
        // error codes and message are not forwarded.
        if (videoEventTarget != null) {
            JsEvent jsEvent = new JsEvent()
                    .setScope(JsEvent.JsEventScope.DEFAULT)
                    .setParam(new JsEvent.JsEventParam(JsEvent.JsEventType.SUCCESS,
                            new JsEvent.JsVideoValue(JsEvent.JsVideoAction.ERROR, videoPosition).toJson()))
                    .setCallback(videoEventTarget);
            sendEvent(jsEvent);
        }
    }

    @Override
    public void onVideoBuffer(int percent) {

    }

    public void setJSVideoBridge(JsVideoBridgeListener jsVideoBridge) {
        this.jsVideoBridge = jsVideoBridge;
    }

    public void setOnAdsConvertListener(AdsConvertListener adsConvertListener) {
        this.adsConvertListener = adsConvertListener;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Visible means the view is VISIBLE, its window has focus and is visible, and the view is
        // attached. Losing window focus alone therefore reports invisible.
        boolean nextVisible = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (nextVisible != visibleState) {
            visibleState = nextVisible;
            dispatchVisibility(nextVisible);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        boolean nextVisible = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (nextVisible != visibleState) {
            visibleState = nextVisible;
            dispatchVisibility(nextVisible);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean nextVisible = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (nextVisible != visibleState) {
            visibleState = nextVisible;
            dispatchVisibility(nextVisible);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Forced to false rather than computed, so a page last told visible always hears invisible
        // when the view leaves its window.
        super.onDetachedFromWindow();
        // the window still counts the view as attached and focused during this call
        boolean nextVisible = false;
        if (nextVisible != visibleState) {
            visibleState = nextVisible;
            dispatchVisibility(nextVisible);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Uses the passed visibility, which belongs to changedView and may be an ancestor's,
        // instead of this view's own getVisibility.
        boolean nextVisible = visibility == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (nextVisible != visibleState) {
            visibleState = nextVisible;
            dispatchVisibility(nextVisible);
        }
    }

    /**
     * Sends nothing until the page has registered a visibility callback; the state is sent as a
     * VISIBLE or INVISIBLE value.
     */
    private void dispatchVisibility(boolean nextVisible) {
        if (callbackName != null) {
            JsEvent jsEvent = new JsEvent();
            jsEvent.setCallback(callbackName);
            jsEvent.setParam(new JsEvent.JsEventParam(JsEvent.JsEventType.SUCCESS,
                    new JsEvent.JsBoolValue(nextVisible ? JsEvent.JsVisibility.VISIBLE : JsEvent.JsVisibility.INVISIBLE).toJson()));
            jsEvent.setScope(JsEvent.JsEventScope.DEFAULT);
            sendEvent(jsEvent);
        }
    }

    // 播放视频监听  进行视频的播放和暂停设置
    public interface JsVideoBridgeListener {
        /**
         * Called on the main thread when the page sets video state 1.
         */
        void a();

        /**
         * Called on the main thread when the page sets video state 0.
         */
        void b();

        /**
         * Called on the main thread when the page asks to close the web view.
         */
        void release();
    }

    public interface AdsConvertListener {
        /**
         * Called on the main thread; result is true only when the page reported a conversion value
         * of 0.
         */
        void a(boolean result, AdClickInfo clickInfo);
    }
}
