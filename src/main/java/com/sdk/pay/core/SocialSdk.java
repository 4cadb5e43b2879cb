package com.sdk.pay.core;

/**
 * One social platform's agent, as SocialApi keeps them by type; its Java side names no member.
 */
public interface SocialSdk {
}
