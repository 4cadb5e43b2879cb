/*
 * The constructor ignores the context and readOaid always returns the empty string, so the timed
 * read also gives "".
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;

/**
 * OAID reader for one device maker that OaidManager picks by a hidden manufacturer name. Which maker and
 * which of its interfaces it reads are not in the code, so it reads nothing: "".
 */
public class VendorOaidReaderA extends OaidReader {

    public VendorOaidReaderA(Context context) {
    }

    @Override
    public String readOaid() {
        return "";
    }
}
