/*
 * Checks that AdReportUtils.queue turns an event name plus any values into an AdRequestInfo aimed
 * at the ad report URL. When an AdModel is passed, its adId, positionId and requestId become the
 * request's ad id, position id and token, and the other values are written in order into a JSON
 * array payload. Without an ad, the ad id stays null and every value goes into the payload.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache.AdRequestInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Event reports become one queued request each, keyed by the ad they are about. */
@RunWith(RobolectricTestRunner.class)
public class ReportHandOffTest {

    @Test
    public void adEventCarriesAdKeysAndItsValues() throws Exception {
        AdModel ad = new AdModel(new JSONObject("{\"adId\":\"a1\",\"positionId\":\"p9\",\"requestId\":\"r3\","
                + "\"adUrls\":{\"monitorUrls\":{\"CLICK\":[\"u1\",\"u2\"]}}}"));
        // The ad is not written into the payload, and the null value comes out as a JSON null.
        AdRequestInfo info = AdReportUtils.queue("close", ad, "src", 7, null, true);
        assertEquals("close", info.getTag());
        assertEquals("a1", info.getAdId());
        assertEquals("p9", info.getPosId());
        assertEquals("r3", info.getToken());
        assertEquals("[\"src\",7,null,true]", info.getPayload());
        assertEquals(AdUrls.AD_REPORT_URL, info.getUrl());
        // The two CLICK monitor URLs are parsed into a list, and a type with no list gives an
        // empty list rather than null.
        assertEquals(2, ad.getAdUrls().getUrls(AdUrls.ReportType.CLICK).size());
        assertEquals(0, ad.getAdUrls().getUrls(AdUrls.ReportType.SHOW).size());

        AdClickInfo click = AdClickInfo.create(5, 6, 1, 2, false, AdUrls.ClickType.BUTTON).setArea(8);
        // The click info arrives as a string at index 0 of the payload array, holding the click
        // info's own JSON, so it is parsed twice.
        JSONObject carried = new JSONObject(new JSONArray(AdReportUtils.queue("click", ad, click).getPayload()).getString(0));
        // The area set after create travels with the fields from create, whose first argument
        // turns up as upX.
        assertEquals(8, carried.getInt("area"));
        assertEquals("BUTTON", carried.getString("clickType"));
        assertEquals(5, carried.getInt("upX"));
    }

    @Test
    public void reportWithoutAdKeepsAllValues() {
        AdRequestInfo info = AdReportUtils.queue("report", "show", "express", 1, false);
        assertNull(info.getAdId());
        assertEquals("[\"show\",\"express\",1,false]", info.getPayload());
    }
}
