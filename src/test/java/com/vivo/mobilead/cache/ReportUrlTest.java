/*
 * Checks that appendParams adds each non-empty parameter URL-encoded after "?" or "&". Also checks
 * that the report store, pointed at a database in a folder that doesn't exist, opens again once
 * that folder exists.
 */
package com.vivo.mobilead.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReportUrlTest {

    @Test
    public void reportUrlGetsEveryNonEmptyParameterEncoded() {
        // LinkedHashMap keeps insertion order, which fixes the order of the expected query string.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pos", "a b");
        params.put("empty", "");
        params.put("ts", "42");
        // "a b" is form-encoded as "a+b" and the empty value is dropped.
        assertEquals("https://r.example.invalid/report?pos=a+b&ts=42",
                AdRequestInfo.appendParams("https://r.example.invalid/report", params));
        // An existing query makes the new parameters follow "&".
        assertEquals("https://r.example.invalid/report?x=1&pos=a+b&ts=42",
                AdRequestInfo.appendParams("https://r.example.invalid/report?x=1", params));
    }

    @Test
    public void theReportStoreOpensAgainAfterAFailedOpen() {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing/store");
        File db = new File(folder, "reports.db");
        AdCacheManager store = AdCacheManager.getInstance();
        // Swaps in a helper whose database path lies in a folder that does not yet exist.
        ReflectionHelpers.setField(store, "mSqliteHelper",
                new DatabaseHelper(RuntimeEnvironment.getApplication(), db.getAbsolutePath()));
        // This open fails for the missing folder; the call is expected not to throw.
        store.queryAll();
        assertTrue(folder.mkdirs());
        // With the folder made, the store tries again and creates the file.
        store.queryAll();
        assertTrue(db.exists());
    }
}
