/*
 * Three values, one for each app-information link a click can come from.
 */
package com.ads.sdk.nativead;

/**
 * Which link of a native ad's app information was clicked.
 */
public enum AdClickType {
    PERMISSION, PRIVACY, INTRODUCE
}
