/*
 * Checks which ads IdUtils gives an id. Each AdModel is built from JSON whose detail object holds
 * a single deciding field. interactType 2, showType 1, a material of duration 11 and linkType 1
 * each earn an id. A material of duration 10 with linkType 2 does not. An ad without detail, a
 * null ad and a null list are all skipped without error.
 */
package com.vivo.mobilead.util.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.vivo.ad.model.AdModel;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ad id assignment: interactive, long or link-type-1 ads get a fresh unique id, others none. */
@RunWith(RobolectricTestRunner.class)
public class AdIdAssignmentTest {

    private static AdModel ad(String detail) throws Exception {
        // Wraps a detail fragment in a minimal ad so each case differs only in the fields under
        // test.
        return new AdModel(new JSONObject("{\"detail\":" + detail + "}"));
    }

    @Test
    public void idsGoToInteractiveLongAndLinkAdsOnly() throws Exception {
        AdModel interactive = ad("{\"interactType\":2}");
        AdModel shown = ad("{\"showType\":1}");
        AdModel longVideo = ad("{\"materials\":[{\"duration\":11}]}");
        AdModel link = ad("{\"linkType\":1}");
        AdModel shortVideo = ad("{\"materials\":[{\"duration\":10}],\"linkType\":2}");
        List<AdModel> ads = Arrays.asList(interactive, shown, longVideo, link, shortVideo);

        IdUtils.assignIds(ads);

        assertNotNull(interactive.getId());
        assertNotNull(shown.getId());
        assertNotNull(longVideo.getId());
        assertNotNull(link.getId());
        assertNull(shortVideo.getId());
        // 36 characters is the length of the hyphenated UUID text form.
        assertEquals(36, interactive.getId().length());
        // Two ads in one call get different ids, so ids are made per ad, not once per batch.
        assertNotEquals(interactive.getId(), link.getId());
    }

    @Test
    public void adsWithoutDetailOrListAreLeftAlone() throws Exception {
        AdModel plain = new AdModel(new JSONObject("{}"));
        IdUtils.assignId(plain);
        // A null ad and a null list are accepted and change nothing rather than throwing.
        IdUtils.assignId(null);
        IdUtils.assignIds(null);
        assertNull(plain.getId());
    }
}
