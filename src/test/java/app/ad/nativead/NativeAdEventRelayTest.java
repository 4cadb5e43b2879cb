/*
 * Robolectric tests of how the native ad wrapper and loader relay numbered Event objects to
 * listeners. record builds java.lang.reflect.Proxy doubles that log each call as its method name
 * plus its first argument. It also captures any Listener passed to addListener into registered, so
 * a test can fire events straight into the code under test. The first test maps event codes to ad
 * and video callbacks; the second checks the loader's no-ad report and that loaded ads arrive
 * wrapped.
 */
package app.ad.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import callbacks.Event;
import callbacks.Listener;
import callbacks.ListenerRegistry;
import errors.VideoError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdEventRelayTest {

    /**
     * Shared log of recorded calls such as "onADError(6)"; tests clear it before the part they
     * assert.
     */
    private final List<String> calls = new ArrayList<>();
    private Listener registered;

    /** A recording double of the given interfaces; addListener keeps the listener. */
    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type, Class<?>... more) {
        // A proxy must implement every requested interface, so type goes first and the extra
        // interfaces are copied after it.
        Class<?>[] all = new Class<?>[more.length + 1];
        all[0] = type;
        System.arraycopy(more, 0, all, 1, more.length);
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), all, (proxy, method, args) -> {
            // Whichever double receives addListener, the most recent listener replaces the earlier
            // one.
            if (method.getName().equals("addListener")) {
                registered = (Listener) args[0];
            } else if (method.getDeclaringClass() != Object.class) {
                // Only args[0] is kept, and a VideoError is logged by its getCode, so expected
                // strings can name a plain number.
                Object arg = args == null ? null : args[0] instanceof VideoError ? ((VideoError) args[0]).getCode() : args[0];
                calls.add(method.getName() + (arg == null ? "" : "(" + arg + ")"));
            }
            Class<?> r = method.getReturnType();
            // A primitive boolean or int return needs a non-null value, or unboxing the proxy's
            // result would throw; every other type gets null.
            return r == boolean.class ? Boolean.FALSE : r == int.class ? 0 : null;
        });
    }

    @Test
    public void adAndVideoEventsReachTheirListeners() {
        // The ad double also implements ListenerRegistry, so the listener the wrapper registers on
        // it lands in registered.
        NativeAdWrapper wrapper = new NativeAdWrapper(record(NativeAd.class, ListenerRegistry.class));
        wrapper.setAdListener(record(AdListener.class));
        wrapper.initAd(null, null, record(VideoCallback.class));
        // Drops the calls made while wiring up, so only event-driven callbacks are asserted.
        calls.clear();

        View clicked = new View(RuntimeEnvironment.getApplication());
        // Nine events give eight expected calls; 999 is the one that produces none.
        for (Event e : Arrays.asList(new Event(103), new Event(105, clicked), new Event(107, 6), new Event(111),
                new Event(201, 30), new Event(202), new Event(207, 9), new Event(206), new Event(999))) {
            registered.onEvent(e);
        }
        // Traced mapping: 103 exposed, 105 clicked, 107 ad error with code 6, 111 status changed,
        // 201 video loaded with 30, 202 start, 207 video error with 9, 206 completed.
        assertEquals(Arrays.asList("onADExposed", "onADClicked", "onADError(6)", "onADStatusChanged",
                "onVideoLoaded(30)", "onVideoStart", "onVideoError(9)", "onVideoCompleted"), calls);

        // a listener that takes the clicked view gets it instead of onADClicked
        wrapper.setAdListener(record(Expression.class));
        calls.clear();
        registered.onEvent(new Event(105, clicked));
        // The expected string is built from clicked's own toString, so it proves the same View was
        // passed on.
        assertEquals(Collections.singletonList("handleClick(" + clicked + ")"), calls);
    }

    @Test
    public void theLoaderWrapsLoadedAdsAndReportsNoAd() {
        AdLoadListener listener = record(AdLoadListener.class);
        // The loader isn't kept. Its no-ad report is posted to the main looper, and the idle call
        // below runs it before the assertion.
        new NativeAdLoader(RuntimeEnvironment.getApplication(), "pos", listener);
        shadowOf(Looper.getMainLooper()).idle();
        // The error passed to onNoAD carries code 1.
        assertEquals(Collections.singletonList("onNoAD(1)"), calls);

        List<NativeAd> loaded = new ArrayList<>();
        // The adapter is driven directly with event 100 carrying one raw ad double; the anonymous
        // listener collects what onADLoaded receives.
        new NativeAdLoader.ListenerAdapter(new AdLoadListener() {
            @Override
            public void onADLoaded(List<NativeAd> ads) {
                loaded.addAll(ads);
            }

            @Override
            public void onNoAD(VideoError error) {
            }
        }).onEvent(new Event(100, Collections.singletonList(record(NativeAd.class))));
        // The raw double comes back wrapped in a NativeAdWrapper.
        assertTrue(loaded.get(0) instanceof NativeAdWrapper);
    }
}
