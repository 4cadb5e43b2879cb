package com.ads.core;

/**
 * The engine that AdCallbackTask delivers an ad callback for; its work is native, its Java side names no
 * member.
 */
public class AdEngine {
}
