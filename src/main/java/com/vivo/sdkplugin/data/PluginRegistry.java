/*
 * A process-wide singleton that keeps PluginRecords by id and maps a package name to the id of
 * that package's current record. init must run before register or switchAccount, because both read
 * the stored context. register accepts records only for the host's own package name.
 * findRecordByPackage resolves a package name to an id and then that id to a record, and returns
 * null if either lookup fails.
 */
package com.vivo.sdkplugin.data;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class PluginRegistry {
    private static PluginRegistry instance;
    private Context context;
    private String sdkVersion;
    /**
     * Package name to record id; the id stored here decides which record findRecordByPackage
     * returns.
     */
    private HashMap<String, String> packageIds = new HashMap<>();
    private HashMap<String, PluginRecord> records = new HashMap<>();

    public static synchronized PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    private PluginRegistry() {
    }

    public void init(Context context) {
        // Only the first call stores a context, and later calls are ignored even if they pass a
        // different one. Keeping the application context stops the singleton from holding a
        // shorter-lived context.
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public void register(String packageName, PluginRecord pluginRecord, PluginRecord secondaryRecord) {
        String message = Base64DecryptUtils.decrypt(new byte[0], 67) + packageName + HexDecryptUtils.decrypt(new byte[0], 248) + this.context.getPackageName();
        LOG.i(Base64DecryptUtils.decrypt(new byte[0], 64), message);
        // A registration for any other package is logged and then dropped. The first record
        // becomes the package's current id, while the secondary record is only stored and is
        // reached through getRecord or switchAccount.
        if (this.context.getPackageName().equals(packageName)) {
            synchronized (this.records) {
                this.records.put(pluginRecord.getId(), pluginRecord);
                if (secondaryRecord != null) {
                    this.records.put(secondaryRecord.getId(), secondaryRecord);
                }
            }
            this.packageIds.put(packageName, pluginRecord.getId());
        }
    }

    /** Makes the record with this id the package's current account, if such a record is kept. */
    public void switchAccount(String id) {
        if (context != null && records.containsKey(id)) {
            packageIds.put(context.getPackageName(), id);
        }
    }

    /**
     * Only the package-to-id entry is removed, so the records stay available to getRecord. The
     * flags argument is not read.
     */
    public void unregister(String packageName, int flags) {
        this.packageIds.remove(packageName);
    }

    public PluginRecord findRecordByPackage(String packageName) {
        String recordId;
        if (TextUtils.isEmpty(packageName) || this.packageIds.size() <= 0 || TextUtils.isEmpty(recordId = this.packageIds.get(packageName))) {
            return null;
        }
        return this.records.get(recordId);
    }

    public PluginRecord getRecord(String id) {
        return this.records.get(id);
    }
}
