/*
 * Checks AuthManager's identity verification, whose outcome reaches the AuthenticCallback as ok or
 * as a failure code. Before each test, setUp puts the client in standalone mode, starts an
 * activity and sets the app key. logIn registers an account for this package so a request has an
 * open id and token. A full request opens an activity in this app and reports nothing. The popup
 * then ends it with 107 when its mode is unknown. A submit reply whose result can't be read fails
 * it with 104 once it comes with the flag set to true.
 */
package com.vivo.unionsdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vivo.sdkplugin.PayContext;
import com.vivo.sdkplugin.data.PluginRecord;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.sdkplugin.dialog.PaymentPopup;
import com.vivo.sdkplugin.step.SubmitStep;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientState;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdentityVerificationTest {
    /**
     * Callback outcomes in order; an empty list means the request is still open.
     */
    private final List<String> results = new ArrayList<>();
    private final AuthenticCallback callback = new AuthenticCallback() {
        @Override
        public void verifyOk() {
            results.add("ok");
        }

        @Override
        public void verifyFailed(int code) {
            results.add("failed " + code);
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        DynamicClientState.getInstance().setClientType(DynamicClientState.TYPE_STANDALONE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AuthManager.getInstance().setAppKey("app-key");
    }

    @After
    public void letTheNextRequestIn() {
        // Runs the main looper two seconds ahead after each test, so timed work posted during the
        // test has run before the next test starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void logIn() {
        PluginRecord account = new PluginRecord();
        account.setId("open-1");
        account.setTitle("token-1");
        PluginRegistry.getInstance().init(activity);
        // Registered under this app's package, the only package the registry keeps; the id and
        // title act as open id and token.
        PluginRegistry.getInstance().register(activity.getPackageName(), account, null);
    }

    @Test
    public void aCompleteRequestGoesOnToTheClientAppAndReportsNothingYet() {
        logIn();
        // Standalone mode, the app key, the client key and a logged-in account together let the
        // request go through.
        AuthManager.getInstance().authenticate(callback, activity, "client-key");
        // Handing off to the client app reports nothing to the callback yet.
        assertEquals(List.of(), results);
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertNotNull(jump);
        assertEquals(activity.getPackageName(), jump.getPackage());

        // the service then opens the verification popup; one of an unknown mode ends the request
        new PaymentPopup(activity, new HashMap<>()).onCreate();
        // An empty map gives the popup no known mode, so onCreate fails the request with 107.
        assertEquals(List.of("failed 107"), results);
        // Failing the request also finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSubmitReplyWhoseResultCannotBeReadFailsTheRequestWith104() {
        // SubmitStep gets a ready PayContext with the callback, activity, keys, open id and token,
        // without going through authenticate.
        new SubmitStep().handle(PayContext.create(callback, activity, "client-key", "app-key", "open-1", "token-1"));
        // Command 50202 with false leaves the request open; the same reply with true ends it with
        // 104.
        CommandClient.getInstance().onReceiveServerCommand(50202, "{\"result\":\"0\"}", false);
        assertEquals(List.of(), results);
        CommandClient.getInstance().onReceiveServerCommand(50202, "{\"result\":\"0\"}", true);
        assertEquals(List.of("failed 104"), results);
    }
}
