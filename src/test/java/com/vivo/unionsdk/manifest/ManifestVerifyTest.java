/*
 * Runs ManifestVerifyTask against the test application, which ships no config asset, and requires
 * an IllegalArgumentException. A task that returns normally reaches fail(), whose AssertionError
 * this catch does not take.
 */
package com.vivo.unionsdk.manifest;

import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's self-check of the app's manifest against its config asset. */
@RunWith(RobolectricTestRunner.class)
public class ManifestVerifyTest {

    @Test
    public void missingConfigAssetFailsTheCheck() {
        try {
            new ManifestVerifyTask(RuntimeEnvironment.getApplication()).doTask();
            fail("the app ships no config asset: the check must not pass");
        } catch (IllegalArgumentException expected) {
        }
    }
}
