/*
 * Holds one manifest component's name together with the theme resource id and the intent filters
 * found for it. It extends Component so ManifestReader can store it next to plain components while
 * walking parsed activity and receiver lists.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;

public class ActivityEntry extends Component {
    private ArrayList<IntentFilter> intentFilters = new ArrayList<>();
    private int theme;

    public ActivityEntry(String componentName) {
        super(componentName);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 100) + getName() + HexDecryptUtils.decrypt(new byte[]{}, 70) + this.intentFilters + Base64DecryptUtils.decrypt(new byte[]{}, 255);
    }

    public void addIntentFilter(IntentFilter intentFilter) {
        // Null filters are skipped, so the list holds only real IntentFilter objects.
        if (intentFilter != null) {
            this.intentFilters.add(intentFilter);
        }
    }

    /**
     * Returns the list itself rather than a copy, so a caller's change alters this entry.
     */
    public ArrayList<IntentFilter> getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }
}
