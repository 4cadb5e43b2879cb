package com.ads.core;

/**
 * A loaded ad's details as AdSettings, AdStateHolder and AdLoadCallback pass them; its Java side names no
 * member.
 */
public class AdInfo {
}
