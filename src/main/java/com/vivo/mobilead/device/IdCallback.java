/*
 * Callback for a device identifier lookup; it gets either the id or the exception that stopped the
 * lookup.
 */
package com.vivo.mobilead.device;

/** Result of an OAID lookup. */
public interface IdCallback {
    void onSuccess(String id);

    void onFailure(Exception e);
}
