package com.ads.sdk.nativead;

/**
 * A loaded native ad as the native-ad natives (NativeAdManager, AdSettings) pass it; its Java side
 * names no member.
 */
public class BaseNativeAd {
}
