/*
 * Static entry point that returns the OAID through ReflectionOaidReader; it makes a new reader for
 * each call and returns whatever readOaid gives.
 */
package com.vivo.mobilead.deviceid.system;

import android.content.Context;

import com.vivo.mobilead.antifraud.deviceid.ReflectionOaidReader;

/** The OAID from the brand's system class (read by reflection, as the anti-fraud reader does it). */
public final class SystemIdReader {
    private SystemIdReader() {
    }

    public static String readId(Context context) {
        return new ReflectionOaidReader(context).readOaid();
    }
}
