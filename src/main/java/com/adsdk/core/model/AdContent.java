package com.adsdk.core.model;

/**
 * A native ad's content as the natives hand it to a view (AdBannerView.OO0ooo0); its Java side names no
 * member.
 */
public class AdContent {
}
