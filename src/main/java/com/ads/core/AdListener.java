package com.ads.core;

/**
 * Told of a placement's ad events (AdSettings.listener); its Java side names no member.
 */
public interface AdListener {
}
