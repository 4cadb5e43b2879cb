/*
 * Checks that AdRequestInfo.appendParams adds the non-empty parameters to a URL, in the map's
 * insertion order and form-encoded, so "a b" becomes "a+b" and "empty" is dropped.
 */
package com.vivo.mobilead.cache;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportUrlTest {

    @Test
    public void reportUrlGetsEveryNonEmptyParameterEncoded() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pos", "a b");
        params.put("empty", "");
        params.put("ts", "42");
        assertEquals("https://r.example.invalid/report?pos=a+b&ts=42",
                AdRequestInfo.appendParams("https://r.example.invalid/report", params));
        // If the URL already has a query, the parameters follow it after "&".
        assertEquals("https://r.example.invalid/report?x=1&pos=a+b&ts=42",
                AdRequestInfo.appendParams("https://r.example.invalid/report?x=1", params));
    }
}
