package com.vivo.unionsdk.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.unionsdk.open.shared.ISdkClient;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeferredCallQueueTest {
    private final List<String> calls = new ArrayList<>();

    private final ISdkClient client = (ISdkClient) Proxy.newProxyInstance(ISdkClient.class.getClassLoader(),
            new Class<?>[]{ISdkClient.class}, (proxy, method, args) -> {
                calls.add(method.getName());
                if (method.getName().equals("login")) {
                    throw new IllegalStateException("login failed");
                }
                return null;
            });

    private static ReflectiveCall call(String name, Class<?>[] types, Object... args) throws Exception {
        Method method = ISdkClient.class.getMethod(name, types);
        return new ReflectiveCall(method, args);
    }

    @Test
    public void aCallThatThrowsDoesNotHoldUpTheOnesAfterIt() throws Exception {
        SdkCallQueue queue = new SdkCallQueue();
        queue.enqueue(call("login", new Class<?>[]{Activity.class}, (Object) null));
        queue.enqueue(call("cancelVibrate", new Class<?>[0]));
        queue.start(client, RuntimeEnvironment.getApplication(), "app-id", new HashMap<>(), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("initSdk", "login", "cancelVibrate"), calls);
    }
}
