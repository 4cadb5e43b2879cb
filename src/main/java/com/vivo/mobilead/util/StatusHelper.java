/*
 * Reads whether location is switched on and which providers are enabled, and holds the static
 * location state that requests report.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.location.LocationManager;

import java.util.Collection;
import java.util.Collections;

/**
 * Location-service state reported with each ad request. status is the last location state seen (0 = none
 * yet, 4..6 as the request code reads them); statusChanged marks a change not yet reported.
 */
public final class StatusHelper {
    public static int status;
    public static boolean statusChanged;

    private StatusHelper() {
    }

    /** True when the location service is switched off. */
    public static boolean isDisabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as disabled.
        return lm == null || !lm.isLocationEnabled();
    }

    /** The enabled location providers. */
    public static Collection<String> getProviders(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers; with no manager the result is an empty
        // list, never null.
        return lm == null ? Collections.<String>emptyList() : lm.getProviders(true);
    }
}
