/*
 * Creates native ads through an AdSdk and relays the outcome to an AdLoadListener. Either
 * constructor stores the listener and builds a ListenerAdapter before handing context and ids to
 * the superclass, and O0oO0o0 gives that same adapter to adSdk.createNativeAd, so SDK events of
 * type 100 and 101 reach the listener as loaded ads or a failure. Event codes sent while ooooO0o()
 * is false are queued in pendingVideoEvents. OOoOOOO then copies the stored size, position id and
 * image URLs onto the AdView it receives and replays the queued codes.
 */
package app.ad.nativead;

import android.content.Context;

import com.qq.e.ads.oOOo0O0_2;

import java.util.ArrayList;
import java.util.List;

import errors.ErrorCodes;
import callbacks.Event;
import callbacks.Listener;
import sdk.AdSdk;
import sdk.AdView;

public class NativeAdLoader extends oOOo0O0_2 {

    /**
     * Volatile, so a write from any thread is visible to the thread that later copies it onto the
     * view in OOoOOOO.
     */
    public volatile int width;
    public volatile int height;
    public ListenerAdapter eventAdapter;
    public String posId;
    public List<String> imageUrls;
    public AdLoadListener adLoadListener;

    /**
     * Event codes held back by sendEventOrQueue while ooooO0o() is false, replayed in insertion
     * order by OOoOOOO.
     */
    public List<Integer> pendingVideoEvents = new ArrayList<>();

    public NativeAdLoader(Context context, String cdsAdId, AdLoadListener adCallback) {
        // The listener and adapter are assigned before o0ooo0oo runs, so they are ready for any
        // callback the superclass makes during it.
        adLoadListener = adCallback;
        eventAdapter = new ListenerAdapter(adLoadListener);
        o0ooo0oo(context, cdsAdId);
    }

    public NativeAdLoader(Context context, String cdsAdId, AdLoadListener adCallback, String posId) {
        adLoadListener = adCallback;
        eventAdapter = new ListenerAdapter(adLoadListener);
        // Same setup as the two-argument constructor, with posId passed on through oo0Oo0.
        oo0Oo0(context, cdsAdId, posId);
    }

    @Override
    public Object O0oO0o0(Context context, AdSdk adSdk, String platformId, String cdsAdId,
                                  String posId) {
        // Every ad created here reports to the one eventAdapter, so all its load events flow to
        // adLoadListener.
        return adSdk.createNativeAd(context, platformId, cdsAdId, posId, eventAdapter);
    }

    /**
     * Allows queuing, so an event sent too early is kept for replay instead of lost.
     */
    public void sendEvent(int event) {
        sendEventOrQueue(event, true);
    }

    /**
     * Does nothing when OOooooO() is false. When ooooO0o() is true it dispatches straight to the
     * o0o0o view, skipping a null view. Otherwise it queues the code only if allowQueue is set.
     */
    public final void sendEventOrQueue(int event, boolean allowQueue) {
        if (!OOooooO()) {
            return;
        }
        if (ooooO0o()) {
            AdView adView = (AdView) o0o0o;
            if (adView != null) {
                adView.dispatchEvent(event);
            }
        } else if (allowQueue) {
            pendingVideoEvents.add(event);
        }
    }

    @Override
    public void OOoOOOO(Object adView) {
        // The parameter must be an AdView; any other type throws ClassCastException here.
        AdView ad = (AdView) adView;
        ad.setWidth(width);
        ad.setHeight(height);
        ad.setPosId(posId);
        // setImageUrls pushes to the o0o0o view, not to the parameter, and is skipped when no URLs
        // were stored.
        if (imageUrls != null) {
            setImageUrls(imageUrls);
        }
        for (Integer event : pendingVideoEvents) {
            // Replays with allowQueue false so nothing is appended to pendingVideoEvents while it
            // is being iterated, which would throw ConcurrentModificationException.
            sendEventOrQueue(event, false);
        }
    }

    /**
     * Stores the list so OOoOOOO can reapply it later, and pushes it to the current o0o0o view at
     * once if both are non-null.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        AdView adView = (AdView) o0o0o;
        if (adView != null && imageUrls != null) {
            adView.setImageUrls(imageUrls);
        }
    }

    @Override
    public void ooOooO(int errorCode) {
        // Converts the raw code through ErrorCodes.fromCode and reports it as no ad; with no
        // listener the error is dropped.
        if (adLoadListener != null) {
            adLoadListener.onNoAD(ErrorCodes.fromCode(errorCode));
        }
    }

    /**
     * Translates raw SDK events into AdLoadListener calls; event types other than 100 and 101 are
     * ignored.
     */
    public static class ListenerAdapter implements Listener {
        public AdLoadListener listener;

        public ListenerAdapter(AdLoadListener listener) {
            this.listener = listener;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onEvent(Event event) {
            if (listener == null) {
                return;
            }
            switch (event.getType()) {
                case 100: {
                    // Unchecked cast: the payload is assumed to be a list of NativeAd, and each
                    // element is wrapped so its own events reach listeners set on the wrapper.
                    List<NativeAd> ads = event.getData(java.util.List.class);
                    // A null or empty list produces no callback at all, neither loaded nor failed.
                    if (ads != null && ads.size() > 0) {
                        List<NativeAd> wrappedAds = new ArrayList<>();
                        for (NativeAd ad : ads) {
                            wrappedAds.add(new NativeAdWrapper(ad));
                        }
                        listener.onADLoaded(wrappedAds);
                    }
                } break;

                case 101: {
                    Integer errorCode = event.getData(Integer.class);
                    // An event of type 101 without an Integer payload is silently ignored.
                    if (errorCode != null) {
                        listener.onNoAD(ErrorCodes.fromCode(errorCode));
                    }
                } break;
                default:{
                }
            }
        }
    }
}
