package com.adsdk.ads.nativead.view;

/**
 * A native ad's view as NativeAdManager keeps it by id; its Java side names no member.
 */
public interface AdViewContract {
}
