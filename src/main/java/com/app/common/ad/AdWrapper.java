package com.app.common.ad;

/**
 * The ad that a vivo splash or native-express listener reports for; its Java side names no member.
 */
public class AdWrapper {
}
