/*
 * Reads five integer extras from a sticky broadcast, matched by a filter whose action is a
 * decrypted string, and returns them in a map under separately decrypted keys. Every failure
 * returns the map as it stands: empty when the context or intent is missing, partly filled if a
 * put fails.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

public final class BatteryInfoCollector {
    public static Map<String, Integer> collectBatteryInfo() {
        // The context comes from a shared static holder; until it is set, the method returns an
        // empty map instead of failing.
        Context context = com.vivo.mobilead.antifraud.report.AppContextHolder.context;
        HashMap hashMap = new HashMap();
        if (context == null) {
            return hashMap;
        }
        try {
            // Reads the sticky broadcast without registering a real receiver
            Intent intentRegisterReceiver = context.registerReceiver(null, new IntentFilter(Base64DecryptUtils.decrypt(new byte[]{}, 105)));
            // A null result means no matching sticky intent is currently held, so the empty map is
            // returned.
            if (intentRegisterReceiver == null) {
                return hashMap;
            }
            // Each read falls back to its default when the extra is absent: 0 for four of them,
            // 100 for the third.
            int intExtra = intentRegisterReceiver.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 203), 0);
            int intExtra2 = intentRegisterReceiver.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 1), 0);
            int intExtra3 = intentRegisterReceiver.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 127), 100);
            int intExtra4 = intentRegisterReceiver.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 122), 0);
            int intExtra5 = intentRegisterReceiver.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 232), 0);
            try {
                // Values go in under keys decrypted separately from the extra names, so a map key
                // need not equal the extra it came from.
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 212), Integer.valueOf(intExtra));
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 128), Integer.valueOf(intExtra2));
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), Integer.valueOf(intExtra3));
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 176), Integer.valueOf(intExtra4));
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 241), Integer.valueOf(intExtra5));
                return hashMap;
            } catch (Exception unused) {
                return hashMap;
            }
        } catch (Exception unused2) {
            return hashMap;
        }
    }
}
