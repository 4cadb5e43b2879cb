/*
 * Callback with a single abstract method, usable as a lambda.
 */
package com.bravoTro.iGiBKVCbcDUN.settings;

import app.data.Profile;
import app.data.Settings;

public interface AdCallback {
    void onResult(Settings settings, Profile profile);
}
