/*
 * Holds ad data for a context: string attributes, a list of AdItem and an ad unit ID, with native
 * methods that take a key (and, in oOOo0O0, an index) and return items or strings.
 */
package com.bravoTro.iGiBKVCbcDUN.settings;

import android.content.Context;
import android.support.util.LE8m9TBP;

import com.adsdk.core.model.AdItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdRepository {
    /**
     * Both collections start empty and non-null, while adUnitId starts null; HashMap and ArrayList
     * are unsynchronized, so access from several threads needs outside locking.
     */
    public HashMap<String, String> attributes = new HashMap<>();
    public List<AdItem> ads = new ArrayList<>();
    public String adUnitId = null;

    static {
        // Native setup for this class
        LE8m9TBP.classes2Init0(285);
    }

    public native int OO0ooo0();

    public native void OOooO(Context context, String key);

    public native String o0OOOo();

    public final native String o0o0o(Context context, String key);

    public native AdItem oO0o0o0(String key);

    public native AdItem oOOo0O0(String key, int index);

    public native List<AdItem> oo0OOO0(String key);
}
