package com.adsdk.channel.vivo;

/**
 * The owner that ActionCallbackAdapter hands an action to; its work is native, its Java side names no member.
 */
public class ActionOwner {
}
