package com.ads.core;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigParsingTest {

    @Test
    public void aConfigThatIsNotJsonLeavesEveryFormatUnsetInsteadOfFailing() {
        AdConfigParser parser = new AdConfigParser("{not json");
        assertNull(parser.splash);
        assertNull(parser.rewardVideo);
        assertNull(parser.other);
    }
}
