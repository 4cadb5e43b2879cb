package com.ads.core;

/**
 * The ad platform that loads a placement's ads (AdSettings.adPlatform); its Java side names no member.
 */
public interface LoadListener {
}
