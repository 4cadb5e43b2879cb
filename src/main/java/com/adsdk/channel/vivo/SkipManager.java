package com.adsdk.channel.vivo;

/**
 * Loads and shows the vivo native-express ads; its work is native, its Java side names no member.
 */
public class SkipManager {
}
