/*
 * Wraps a NativeAd so its events reach listeners set on the wrapper. The constructor registers an
 * EventForwarder when the wrapped ad is a ListenerRegistry. Each event is offered first to
 * dispatchAdEvent, then to dispatchVideoEvent, then to dispatchUnknownEvent, stopping at the first
 * that returns true. The dispatchers read adListener and videoListener when each event arrives, so
 * listeners set after construction still receive later events. Besides setAdListener, which only
 * stores the listener, the getters and most actions forward to wrappedAd.
 */
package app.ad.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

import errors.ErrorCodes;
import callbacks.Event;
import callbacks.Listener;
import callbacks.ListenerRegistry;
import container.AdContainer;
import config.AdParams;

/**
 * 包装原生广告，将其回调事件转发给广告监听器和视频回调
 */

public class NativeAdWrapper implements NativeAd {
    /**
     * Must be non-null: every forwarding method dereferences it without a check.
     */
    public NativeAd wrappedAd;

    public NativeAdWrapper(NativeAd wrapped) {
        wrappedAd = wrapped;
        // If the wrapped ad is not a ListenerRegistry, no forwarder is registered and neither
        // listener receives any event.
        if (wrappedAd instanceof ListenerRegistry) {
            ((ListenerRegistry)wrappedAd).addListener(new EventForwarder());
        }
    }

    /**
     * Read by dispatchAdEvent at event time; while null, ad events fall through to the video
     * dispatcher.
     */
    public AdListener adListener;

    @Override
    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Set only by initAd; while null, dispatchVideoEvent returns false for every event.
     */
    public VideoCallback videoListener;

    @Override
    public void initAd(MediaTarget params, AdParams adMetaData, VideoCallback callback) {
        // Stored before delegating, so events the wrapped ad emits during its own initAd already
        // find the callback.
        this.videoListener = callback;
        wrappedAd.initAd(params, adMetaData, callback);
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return wrappedAd.getExtraInfo();
    }

    @Override
    public int getPatternType() {
        return wrappedAd.getPatternType();
    }

    @Override
    public int getVideoState() {
        return wrappedAd.getVideoState();
    }

    @Override
    public void bindView(Context context, AdContainer container, FrameLayout.LayoutParams layoutParams, List<View> clickViews) {
        wrappedAd.bindView(context, container, layoutParams, clickViews);
    }

    @Override
    public boolean isValid() {
        return wrappedAd.isValid();
    }

    @Override
    public void setVideoMuted(boolean isMute) {
        wrappedAd.setVideoMuted(isMute);
    }

    @Override
    public void setVideoProgress(int position) {
        wrappedAd.setVideoProgress(position);
    }

    @Override
    public int getVideoDuration() {
        return wrappedAd.getVideoDuration();
    }

    @Override
    public boolean isVideoAd() {
        return wrappedAd.isVideoAd();
    }

    @Override
    public String getIconUrl() {
        return wrappedAd.getIconUrl();
    }

    @Override
    public String getImgUrl() {
        return wrappedAd.getImgUrl();
    }

    @Override
    public List<String> getImageUrls() {
        return wrappedAd.getImageUrls();
    }

    @Override
    public String getDesc() {
        return wrappedAd.getDesc();
    }

    @Override
    public String getTitle() {
        return wrappedAd.getTitle();
    }

    @Override
    public void playVideo() {
        wrappedAd.playVideo();
    }

    @Override
    public void releaseVideo() {

    }

    @Override
    public void reportClick() {
        wrappedAd.reportClick();
    }

    @Override
    public void reportExposure() {
        wrappedAd.reportExposure();
    }

    @Override
    public void destroy() {
        wrappedAd.destroy();
    }

    @Override
    public int getAdType() {
        return wrappedAd.getAdType();
    }

    /**
     * Inner class so it can pass the enclosing wrapper, and with it the current listener fields,
     * to the static dispatchers.
     */
    public class EventForwarder implements Listener {
        @Override
        public void onEvent(Event event) {
            if (dispatchAdEvent(NativeAdWrapper.this, event)) {
                return;
            }
            if (dispatchVideoEvent(NativeAdWrapper.this, event)) {
                return;
            }
            dispatchUnknownEvent(NativeAdWrapper.this, event);
        }
    }

    /**
     * Returns true for every type from 201 to 211 whenever videoListener is set. Types 201 and 207
     * without an Integer payload are still consumed but fire no callback. Returns false if the
     * listener is null or the type is outside that set.
     */
    public static boolean dispatchVideoEvent(NativeAdWrapper wrapper, Event event) {
        VideoCallback videoCallback = wrapper.videoListener;
        if (videoCallback != null) {
            switch (event.getType()) {
                case 209: {
                    videoCallback.onVideoInit();
                } return true;

                case 210: {
                    videoCallback.onVideoReady();
                } return true;

                case 211: {
                    videoCallback.onVideoLoading();
                } return true;

                case 201: {
                    // For example, a type 201 event carrying 15000 calls onVideoLoaded(15000).
                    Integer videoDuration = event.getData(Integer.class);
                    if (videoDuration != null) {
                        videoCallback.onVideoLoaded(videoDuration);
                    }
                } return true;

                case 207: {
                    Integer videoErrorCode = event.getData(Integer.class);
                    if (videoErrorCode != null) {
                        // The raw code is mapped through ErrorCodes.fromCode before being
                        // reported.
                        videoCallback.onVideoError(ErrorCodes.fromCode(videoErrorCode));
                    }
                } return true;

                case 208: {
                    videoCallback.onVideoClicked();
                } return true;

                case 202: {
                    videoCallback.onVideoStart();
                } return true;

                case 204: {
                    videoCallback.onVideoPause();
                } return true;

                case 203: {
                    videoCallback.onVideoResume();
                } return true;

                case 205: {
                    videoCallback.onVideoStop();
                } return true;

                case 206: {
                    videoCallback.onVideoCompleted();
                } return true;
            }
        }
        return false;
    }

    /**
     * Handles types 103, 105, 107 and 111 when adListener is set. Any other type, or a null
     * listener, returns false so the video dispatcher is tried next.
     */
    public static boolean dispatchAdEvent(NativeAdWrapper wrapper, Event event) {
        AdListener listener = wrapper.adListener;
        if (listener != null) {
            switch (event.getType()) {
                case 103: {
                    listener.onADExposed();
                } return true;

                case 105: {
                    // An Expression listener gets handleClick with the View from the event, which
                    // may be null, and onADClicked is not called for it.
                    if (wrapper.adListener instanceof Expression) {
                        View clickedView = event.getData(android.view.View.class);
                        ((Expression) wrapper.adListener).handleClick(clickedView);
                    } else {
                        listener.onADClicked();
                    }
                } return true;

                case 107: {
                    Integer errorCode = event.getData(java.lang.Integer.class);
                    // A type 107 event without an Integer payload is consumed but reported
                    // nowhere.
                    if (errorCode != null) {
                        listener.onADError(ErrorCodes.fromCode(errorCode));
                    }
                } return true;

                case 111: {
                    listener.onADStatusChanged();
                } return true;

                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Always returns false, so an event neither dispatcher accepts is dropped.
     */
    public static boolean dispatchUnknownEvent(NativeAdWrapper wrapper, Event event) {
        return false;
    }
}
