package com.ads.core;

/**
 * One ad platform that AdLoadTask2 loads from; its Java side names no member.
 */
public class AdPlatform {
}
