/*
 * Loads NativeExpressAd and TtNativeExpressAd with a recording Listener and checks that each load
 * ends in onAdFailed rather than onAdReady. Where the tests check them, they also cover the error
 * code and the price the ad reports afterwards. Listener keeps the last ready view and the last
 * error.
 */
package com.vivo.mobilead.unified.nativeexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Native-express ads through the third-party SDKs, which are not in the app: each load ends in a failure. */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressNoAdTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static class Listener implements UnifiedVivoNativeExpressAdListener {
        VivoAdError error;
        VivoNativeExpressView ready;

        @Override public void onAdReady(VivoNativeExpressView view) { ready = view; }
        @Override public void onAdShow(VivoNativeExpressView view) { }
        @Override public void onAdClick(VivoNativeExpressView view) { }
        @Override public void onAdClose(VivoNativeExpressView view) { }
        @Override public void onAdFailed(VivoAdError error) { this.error = error; }
    }

    @Test
    public void gdtLoadEndsInNoAd() {
        // Unlike the next test, a non-empty position id "pos-1" is given.
        NativeExpressAd ad = new NativeExpressAd(context, new AdParams("pos-1", "", 320, 1, null));
        Listener listener = new Listener();
        ad.setListener(listener);

        ad.load();
        // This failure is only seen after the main looper is drained, while the other two tests
        // check right after load.
        ShadowLooper.idleMainLooper();

        // After this failed load the price reads -3002; the tt ad reads -3001 after its own
        // failure.
        assertEquals(-3002, ad.getPrice());
        assertNull(listener.ready);
        assertNotNull(listener.error);
    }

    @Test
    public void gdtLoadWithoutPositionFails() {
        NativeExpressAd ad = new NativeExpressAd(context, new AdParams("", "", -1, 0, null));
        Listener listener = new Listener();
        ad.setListener(listener);
        ad.load();
        // An empty position id makes load report 402116 at once, with no looper draining.
        assertEquals(402116, listener.error.getCode());
    }

    @Test
    public void ttLoadFailsWhenItsSdkIsNotReady() {
        TtNativeExpressAd ad = new TtNativeExpressAd(context, new AdParams("pos-2", "", -1, 0, null));
        Listener listener = new Listener();
        ad.setListener(listener);

        ad.load();

        // The tt ad fails with 402114 straight after load, before any looper draining.
        assertEquals(402114, listener.error.getCode());
        assertEquals(-3001, ad.getPrice());
    }
}
