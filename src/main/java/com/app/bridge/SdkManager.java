package com.app.bridge;

/**
 * Takes a native dialog's result (DialogResultListener); its work is native, its Java side names no member.
 */
public class SdkManager {
}
