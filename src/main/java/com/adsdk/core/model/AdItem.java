package com.adsdk.core.model;

/**
 * An ad to show as NativeAdManager's natives pass it; its Java side names no member.
 */
public class AdItem {
}
