/*
 * Checks that IdentifierCache.getOrRefreshId makes a numeric id on first use and writes something
 * to the given preferences.
 */
package com.vivo.ad.cache;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdentifierCacheTest {

    @Test
    public void aFirstLookupMakesAndStoresANewRequestId() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("adc-ids", Context.MODE_PRIVATE);
        String id = IdentifierCache.getOrRefreshId(context, prefs);
        // The id is passed as the assert message, so a non-numeric value shows up in the failure.
        assertTrue(id, id.matches("\\d+"));
        assertTrue(prefs.getAll().size() > 0);
    }
}
