package com.adsdk.channel.vivo;

/**
 * Keeps the vivo feed native ads; its work is native, its Java side names no member.
 */
public class NativeRegistry {
}
