/*
 * Singleton that routes commands both ways. Outgoing ones go through the AIDL service of the
 * current PluginServiceConnector, or are handed to that connector when no service is bound.
 * Incoming ones are looked up by id in a handler table built at construction, parsed and executed
 * with the context stored by init, so init should run first. onInvokerChanged swaps the connection
 * used by every later call.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.RemoteException;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.unionsdk.connect.BaseServiceConnector;
import com.vivo.unionsdk.connect.PluginServiceConnector;
import com.vivo.unionsdk.utils.LOG;

/**
 * The command bus to the store's service app: sends commands through the current connection and hands the
 * service's commands to the Callback registered for their id.
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    private static final CommandClient INSTANCE = new CommandClient();

    /**
     * One handler per command id; registering a second with the same id replaces the first.
     */
    private final SparseArray<Callback> callbacks = new SparseArray<>();
    private Context context;
    private BaseServiceConnector invoker;

    private CommandClient() {
        register(new ResultCallback());
        register(new PayCallback());
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    private void register(Callback callback) {
        callbacks.put(callback.getCommandId(), callback);
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void onInvokerChanged(BaseServiceConnector connector) {
        this.invoker = connector;
    }

    private ExecuteServiceAIDL service() {
        // Any other connector type, or none, counts as no bound service.
        return invoker instanceof PluginServiceConnector ? ((PluginServiceConnector) invoker).getService() : null;
    }

    /** Sends the command now if the service is bound; else the connector keeps it and reconnects. */
    public void sendCommandToServer(String pkg, BaseCommand command) {
        ExecuteServiceAIDL service = service();
        if (service != null) {
            try {
                service.doCommand(command.getCommandKey(), command.getJsonArg(), pkg, 4771);
                return;
            } catch (RemoteException e) {
                LOG.e(TAG, "send " + command, e);
            }
        }
        // Reached when unbound or the remote call failed; only a PluginServiceConnector can keep
        // the command, any other invoker loses it with a warning.
        if (invoker instanceof PluginServiceConnector) {
            ((PluginServiceConnector) invoker).sendCommand(command);
        } else {
            LOG.w(TAG, "no service connection, dropped " + command);
        }
    }

    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = service();
        if (service == null) {
            // Unbound means unsupported; the check never waits for a connection.
            return false;
        }
        try {
            return service.checkApkAbility(ability, null, null);
        } catch (RemoteException e) {
            // A failed remote call also reads as unsupported.
            return false;
        }
    }

    /** A command from the service app (remote) or from the SDK itself. */
    public void onReceiveServerCommand(int commandId, String json, boolean remote) {
        Callback callback = callbacks.get(commandId);
        if (callback == null) {
            LOG.w(TAG, "no callback for command " + commandId);
            return;
        }
        // The same Callback instance is reused, so its params are replaced on every command and
        // are shared by calls on different threads.
        callback.parseParams(json);
        // context is null here if init has not run.
        callback.doExec(context, remote);
    }
}
