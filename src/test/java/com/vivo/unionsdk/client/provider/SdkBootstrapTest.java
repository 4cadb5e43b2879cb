/*
 * Checks that a call made on the init manager's proxy client before any client exists is held,
 * then answered once a ClientProvider load completes, and that a load callback is reported only
 * once even if the load ends as a timeout fires. Both tests drive posted work by idling the
 * Robolectric main looper. The first test also polls, because the load delivers its result later
 * than the call that starts it.
 */
package com.vivo.unionsdk.client.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientState;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter.StabilityRecord;
import com.vivo.unionsdk.open.VivoConfigInfo;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bootstrap: a game call made before any client exists waits in the proxy's queue and runs once the client is loaded. */
@RunWith(RobolectricTestRunner.class)
public class SdkBootstrapTest {

    @Test
    public void queuedCallRunsOnTheLoadedClientAfterItsInit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager.getInstance().init(app);
        SdkInitManager manager = SdkInitManager.getInstance();
        // Single-element arrays let the lambdas write results back. The value -1 marks "no answer
        // yet", since the expected answer is 3.
        final int[] status = {-1};
        final boolean[] initDone = {false};
        manager.setInitCallback(() -> initDone[0] = true);
        manager.getProxyClient().queryVibrateStatus(s -> status[0] = s);
        // Running everything posted to the main thread first means a still-unset status shows the
        // call is really waiting, not just late.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no client yet: the call waits", -1, status[0]);

        ClientProvider provider = new ClientProvider();
        provider.load(app, new ClientLoadCallback(manager, provider, new StabilityRecord(),
                System.currentTimeMillis(), app, "appId", new VivoConfigInfo()), 1);
        // Polls at most 300 times with a 10 ms sleep, about 3 s in all, and idles the main looper
        // each turn so whatever the load posts there gets run. It stops as soon as the status
        // changes.
        for (int i = 0; i < 300 && status[0] == -1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the standalone client answers 3", 3, status[0]);
        assertTrue("the game hears that the init finished", initDone[0]);
        assertTrue("not the maker's phone: standalone client", DynamicClientState.getInstance().isActive());
    }

    @Test
    public void loadEndingAsTheTimeoutFiresAnswersOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager.getInstance().init(app);
        AtomicInteger answers = new AtomicInteger();
        CountDownLatch answered = new CountDownLatch(1);
        // The callback counts its calls, releases the latch and then sleeps 300 ms, so the load is
        // still inside the callback while a timeout may fire.
        new ClientProvider().load(app, (client, code) -> {
            answers.incrementAndGet();
            answered.countDown();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, 1);
        // Waits up to 3 s of real time for the first answer.
        assertTrue(answered.await(3, TimeUnit.SECONDS));
        // Moves the main looper clock 5 s ahead so any posted timeout runs. A second answer would
        // raise the count to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("the game hears of its client once", 1, answers.get());
    }
}
