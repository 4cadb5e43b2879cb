package com.ads.sdk.nativead;

/**
 * One native ad's data as the native-ad natives hand it to its views (AdBannerView) and listeners; its
 * Java side names no member.
 */
public class NativeAdData {
}
