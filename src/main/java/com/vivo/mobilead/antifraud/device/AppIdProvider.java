/*
 * Single-method interface; an implementer returns its app id on each call.
 */
package com.vivo.mobilead.antifraud.device;

/** Gives the app id sent to the anti-fraud server (was nested in DeviceIdProvider.IdRequest, which its outer class implements). */
public interface AppIdProvider {
    String getAppId();
}
