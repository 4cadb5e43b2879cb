/*
 * Checks SdkCallQueue with an ISdkClient built as a dynamic proxy that records every method name
 * and throws from reset. Calls enqueued before start are held as ReflectiveCall objects. start
 * with the client calls initSdk and then replays the held calls in order. The exception from reset
 * does not stop cancelVibrate.
 */
package com.vivo.unionsdk.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.open.shared.ISdkClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The deferred-call queue: initSdk first, then the calls in the order they were made; one that throws holds up none after it. */
@RunWith(RobolectricTestRunner.class)
public class CallQueueTest {

    @Test
    public void initRunsFirstThenQueuedCallsInOrder() throws Exception {
        final List<String> seen = new ArrayList<>();
        // One handler implements every ISdkClient method, so no stub class is needed and any call
        // the queue makes is recorded.
        ISdkClient client = (ISdkClient) Proxy.newProxyInstance(ISdkClient.class.getClassLoader(),
                new Class<?>[]{ISdkClient.class}, (proxy, method, args) -> {
                    seen.add(method.getName());
                    if (method.getName().equals("reset")) {
                        throw new IllegalStateException("reset failed");
                    }
                    return null;
                });
        SdkCallQueue queue = new SdkCallQueue();
        queue.enqueue(new ReflectiveCall(ISdkClient.class.getMethod("reset"), new Object[0]));
        queue.enqueue(new ReflectiveCall(ISdkClient.class.getMethod("cancelVibrate"), new Object[0]));
        assertEquals("nothing runs before the client is there", 0, seen.size());

        Application app = RuntimeEnvironment.getApplication();
        // The map, the no-op runnable and null fill start's remaining arguments; only the client's
        // recorded calls are checked.
        queue.start(client, app, "appId", new HashMap<>(), () -> { }, null);
        // Idled so anything start posted to the main looper has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[initSdk, reset, cancelVibrate]", seen.toString());
    }
}
