package com.adsdk.channel.vivo;

/**
 * Loads and shows the vivo reward videos; its work is native, its Java side names no member.
 */
public class RewardVideoAdManager {
}
