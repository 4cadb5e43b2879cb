package com.adsdk.channel.vivo;

/**
 * The vivo native-ad manager, told of the app's activity lifecycle; its work is native, its Java side names no member.
 */
public class NativeAdManager {
}
