/*
 * Robolectric tests of how the SDK connects to a service app. They cover a plugin connector whose
 * binds all fail and which reports 3, the legacy manager's fallback start, a queued command that
 * must reach the service once across reconnects, two logins that must leave no dialog showing, and
 * a connect result that arrives after release. ServiceApp plays the bound service and records the
 * command keys it receives. Tests that change singletons (CommandClient's invoker,
 * SdkInitializer's settings, UnionManager) undo the change in finally, so a failure leaves no
 * state for later tests.
 */
package com.vivo.unionsdk.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.account.SdkInitializer;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.open.VivoConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The store's service app is not installed: the connection reports its failure and the SDK falls back. */
@RunWith(RobolectricTestRunner.class)
public class ServiceConnectionTest {

    @Test
    public void pluginConnectorGivesUpAfterThreeBindsAndReportsBindFailure() {
        Application app = RuntimeEnvironment.getApplication();
        // The decrypted name serves as both package and class of the component this test blocks.
        String hidden = Base64DecryptUtils.decrypt(new byte[]{}, 0);
        // Every bind to that component now fails, so each attempt the connector makes fails.
        shadowOf(app).declareComponentUnbindable(new ComponentName(hidden, hidden));
        List<Integer> results = new ArrayList<>();
        new PluginServiceConnector(app, "appId", 2, 700, results::add).connect();
        // Runs 200 ms of main-looper time so retries scheduled there can run. The list must then
        // hold one 3: the failure is reported once, not once per attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Arrays.asList(3), results);
    }

    @Test
    public void failedLegacyConnectionStartsTheStandaloneSdk() {
        Application app = RuntimeEnvironment.getApplication();
        new UnionConnectManager(app, "service.pkg", 2).connect(true);
        // fail() throws an AssertionError, which this catch does not take, so the test passes only
        // if idling throws a RuntimeException.
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail("the fallback start stops on the hidden interface names");
        } catch (RuntimeException e) {
            String trace = Arrays.toString(e.getStackTrace());
            // The stack trace must show that the fallback reached SdkConfigManager.startSdk and
            // stopped in verifyInterfaces.
            assertTrue(trace, trace.contains("SdkConfigManager.startSdk") && trace.contains("verifyInterfaces"));
        }
    }

    @Test
    public void queuedCommandIsSentOnceOverReconnects() {
        Application app = RuntimeEnvironment.getApplication();
        String hidden = Base64DecryptUtils.decrypt(new byte[]{}, 0);
        ComponentName component = new ComponentName(hidden, hidden);
        ServiceApp serviceApp = new ServiceApp();
        // bindService for this component now connects to the local ServiceApp.
        shadowOf(app).setComponentNameAndServiceForBindService(component, serviceApp);
        PluginServiceConnector connector = new PluginServiceConnector(app, "appId", 2, 700, result -> { });
        // Installs the connector as the singleton's invoker. The finally block sets it back to
        // null so other tests don't send through it.
        CommandClient.getInstance().onInvokerChanged(connector);
        try {
            // The command is sent before any connection exists. Idling lets the bind complete so
            // the queued command goes out.
            CommandClient.getInstance().sendCommandToServer(app.getPackageName(), new GameVibrateCommand());
            shadowOf(Looper.getMainLooper()).idle();
            ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
            // Two disconnect and reconnect cycles: a command kept and resent on each reconnect
            // would arrive three times instead of once.
            for (int i = 0; i < 2; i++) {
                connection.onServiceDisconnected(component);
                connection.onServiceConnected(component, serviceApp);
            }
            // Counts how often the key the vibrate command arrives under was recorded. It must be
            // exactly once.
            assertEquals(1, Collections.frequency(serviceApp.commands, 40014));
        } finally {
            CommandClient.getInstance().onInvokerChanged(null);
        }
    }

    @Test
    public void twoCallsWaitingForTheServiceLeaveNoWaitDialogBehind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionManager manager = UnionManager.getInstance();
        // Changes the initializer's settings only for this test. The finally block puts true back
        // and releases the manager singleton.
        SdkInitializer.getInstance().updateSettings(false, 1);
        try {
            manager.initialize(RuntimeEnvironment.getApplication(), "appId", false, new VivoConfigInfo());
            manager.login(activity);
            manager.login(activity);
            // Four seconds of main-looper time let any delays and timeouts run. Afterwards every
            // dialog that was shown must be closed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertFalse(dialog.isShowing());
            }
        } finally {
            SdkInitializer.getInstance().updateSettings(true, 1);
            manager.release();
        }
    }

    @Test
    public void aConnectionMadeAfterTheReleaseIsLeftAlone() {
        UnionManager manager = UnionManager.getInstance();
        SdkInitializer.getInstance().updateSettings(false, 1);
        manager.initialize(RuntimeEnvironment.getApplication(), "appId", false, new VivoConfigInfo());
        SdkInitializer.getInstance().updateSettings(true, 1);
        manager.release();
        // The test passes if a connect result arriving after release throws nothing.
        manager.onConnectResult(0);
    }

    /** The store's service app, as far as the connector talks to it: keeps the keys of the commands it gets. */
    private static class ServiceApp extends Binder implements ExecuteServiceAIDL {
        /**
         * Keys in arrival order, with duplicates kept so a repeated command can be counted.
         */
        final List<Integer> commands = new ArrayList<>();

        ServiceApp() {
            // Registers this object as the local implementation of the descriptor, so an interface
            // lookup on the binder returns it directly instead of a proxy.
            attachInterface(this, "com.vivo.plugin.aidl.ExecuteServiceAIDL");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void registerCallBack(String pkg, IAccountCallBack account, IPayAndRechargeCallBack pay,
                int orientation, ISinglePayCallBack singlePay) {
        }

        @Override
        public void registerClient(IClient client, String pkg, String appId, int mode, int sdkVersion) {
        }

        @Override
        public void registerProcessDeath(IBinder token, String pkg) {
        }

        @Override
        public void doCommand(int commandKey, String json, String caller, int sdkVersion) {
            // doCommand is the only method that records anything. The other methods ignore their
            // calls.
            commands.add(commandKey);
        }

        @Override
        public boolean checkApkAbility(String pkg, String ability, String extra) {
            // Every ability check answers false.
            return false;
        }
    }
}
