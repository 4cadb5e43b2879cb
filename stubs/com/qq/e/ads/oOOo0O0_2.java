// Stand-in for the com.qq.e ad SDK's base of its ad loaders (an obfuscated name, as the project's callers use
// it). The SDK isn't here: an init never creates the ad delegate and reports the failure through ooOooO,
// posted to the main thread.
package com.qq.e.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import errors.ErrorCodes;
import sdk.AdSdk;

public abstract class oOOo0O0_2 {
    /** The ad delegate the SDK creates through O0oO0o0; null while there is none. */
    protected Object o0o0o;

    /** Initialises the SDK for an ad position. */
    public void o0ooo0oo(Context context, String posId) {
        oo0Oo0(context, posId, null);
    }

    /** Initialises the SDK for an ad position with a bidding token. */
    public void oo0Oo0(Context context, String posId, String token) {
        new Handler(Looper.getMainLooper()).post(() -> ooOooO(ErrorCodes.NO_AD));
    }

    /** Whether the SDK initialised. */
    public boolean OOooooO() {
        return false;
    }

    /** Whether the ad delegate is ready. */
    public boolean ooooO0o() {
        return o0o0o != null;
    }

    /** Creates the ad delegate through the SDK's factory. */
    public abstract Object O0oO0o0(Context context, AdSdk adSdk, String appId, String posId, String token);

    /** The ad delegate was created. */
    public abstract void OOoOOOO(Object delegate);

    /** The init failed. */
    public abstract void ooOooO(int errorCode);
}
