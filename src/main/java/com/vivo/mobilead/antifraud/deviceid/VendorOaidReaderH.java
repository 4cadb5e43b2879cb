/*
 * Only hands the context to VendorOaidReaderA and inherits its readOaid, which always returns the
 * empty string.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;

/** OAID reader for another device maker that OaidManager picks by a hidden manufacturer name: reads nothing, as A. */
public final class VendorOaidReaderH extends VendorOaidReaderA {

    public VendorOaidReaderH(Context context) {
        super(context);
    }
}
