/*
 * Manages the connection to a plugin package for one mode. startConnect moves the state to 2, and
 * connect picks a PluginServiceConnector or a LegacyConnection from the installed version and the
 * mode. The connector reports back through onConnectResult, which falls back to starting the local
 * SDK on failure. Each state change goes through setState, which informs UnionManager, may show a
 * toast and sends a report.
 */
package com.vivo.unionsdk.connect;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.SdkConfigManager;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.manifest.SdkStartupChecker;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class UnionConnectManager implements BaseServiceConnector.ConnectListener {

    private String pluginPackage;
    private boolean usePluginConnection = false;
    /**
     * 1 before any connect, 2 while connecting, then the connector's result code, or 5 after a
     * non-forced connect.
     */
    private int state = 1;
    private int mode;
    private BaseServiceConnector connector;
    private Context mContext;

    public int getState() {
        return this.state;
    }

    public BaseServiceConnector getDelegate() {
        return this.connector;
    }

    public void startConnect() {
        // A second startConnect while the state is 2 only logs a warning, so no second connector
        // is created.
        if (this.state == 2) {
            LOG.w(Base64DecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 1));
        } else {
            this.state = 2;
            connect(true);
        }
    }

    /**
     * The toast for states 3 and 4 appears only on non-vivo devices; every call also notifies
     * UnionManager and sends a report carrying the new state.
     */
    private void setState(int state) {
        this.state = state;
        UnionManager.getInstance().onConnectResult(this.state);
        if ((state == 3 || state == 4) && !Helpers.isVivoMobile()) {
            Toast.makeText(this.mContext, Constants.getString(Base64DecryptUtils.decrypt(new byte[]{}, 157)), Toast.LENGTH_SHORT).show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 230));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 165), String.valueOf(this.state));
        PayReporter.sendReportWithVersion(params, this.mContext, this.mode, this.mContext.getPackageName(), null);
    }

    public UnionConnectManager(Context context, String org, int mode) {
        this.mContext = context.getApplicationContext();
        this.pluginPackage = org;
        this.mode = mode;
    }

    /**
     * Any nonzero result discards the connector and starts the SDK locally before the state is
     * published, so UnionManager sees the new state only after startSdk has run.
     */
    @Override
    public void onConnectResult(int result) {
        if (result != 0) {
            this.connector = null;
            SdkConfigManager.getInstance().startSdk();
        }
        setState(result);
    }

    public void connect(boolean force) {
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 207) + force);
        // Without force no connection is made, and the state goes straight to 5.
        if (!force) {
            setState(5);
            return;
        }
        // Releases the previous connector first, so a repeated forced connect does not leave two
        // connections open.
        BaseServiceConnector baseServiceConnector = this.connector;
        if (baseServiceConnector != null) {
            baseServiceConnector.release();
        }
        int appVersion = Helpers.getAppVersionCode(this.mContext, HexDecryptUtils.decrypt(new byte[]{}, 49));
        // A negative version code selects the legacy path.
        if (appVersion < 0) {
            this.usePluginConnection = false;
        } else {
            //老版本SDK通过老逻辑链接，新版本通过新逻辑链接
            if (this.mode == 0 && appVersion < 9) {
                this.usePluginConnection = false;
            } else if (this.mode == 2 && appVersion < 600) {
                this.usePluginConnection = false;
            } else {
                // Reached for mode 0 with version 9 or higher, mode 2 with version 600 or higher,
                // and any other mode with a non-negative version; e.g. mode 2 with version 550
                // takes the legacy branch above.
                this.usePluginConnection = true;
            }
        }
        //本地服务低版本不能使用新的plugin
        if (mContext.getPackageName().equals(Base64DecryptUtils.decrypt(new byte[]{}, 64)) && appVersion < 600) {
            // This override runs after the mode checks, so for that host package a version below
            // 600 uses the legacy path in every mode.
            this.usePluginConnection = false;
        }
        // Both connector types report to this object's onConnectResult, and the environment check
        // is scheduled on either path.
        if (this.usePluginConnection) {
            this.connector = new PluginServiceConnector(this.mContext, this.pluginPackage, this.mode, appVersion, this);
            SdkStartupChecker.scheduleEnvCheck(this.mContext);
        } else {
            this.connector = new LegacyConnection(this.mContext, this.pluginPackage, this.mode, this);
            SdkStartupChecker.scheduleEnvCheck(this.mContext);
        }
        this.connector.connect();
    }
}
