/*
 * Passes the context on to VendorOaidReaderA and adds nothing, so the inherited readOaid always
 * gives "".
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;

/** OAID reader for another device maker that OaidManager picks by a hidden manufacturer name: reads nothing, as A. */
public final class VendorOaidReaderC extends VendorOaidReaderA {

    public VendorOaidReaderC(Context context) {
        super(context);
    }
}
