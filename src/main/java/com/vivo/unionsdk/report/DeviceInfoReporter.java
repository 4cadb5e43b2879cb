/*
 * Builds a map of device, host-app and SDK parameters and hands it to DataLoader for sending. A
 * lazily created singleton holds the application context, a cached per-device UUID persisted
 * through ChannelStore, and a Handler running on its own background thread. report calls
 * fillParams to fill the map, then loads it. fillParams ends by calling addDeviceIds. addDeviceIds
 * may return early depending on values already in the map. It adds extra identifiers only on API
 * 28 and above, or when a stored preference allows it below Android Q.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.data.PluginRecord;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.account.SdkInitializer;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.ExtendedIdInfo;
import com.vivo.unionsdk.config.PreferenceStore;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientState;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class DeviceInfoReporter {

    /**
     * Values that make addDeviceIds return before adding any identifiers, when one of them is
     * found in the map under the key read first in that method.
     */
    private static final List<String> blockedValues = new ArrayList<String>() {
        {
            add(Base64DecryptUtils.decrypt(new byte[]{}, 206));
            add(HexDecryptUtils.decrypt(new byte[]{}, 122));
            add(Base64DecryptUtils.decrypt(new byte[]{}, 37));
            add(Base64DecryptUtils.decrypt(new byte[]{}, 153));
            add(Base64DecryptUtils.decrypt(new byte[]{}, 201));
            add(HexDecryptUtils.decrypt(new byte[]{}, 158));
            add(HexDecryptUtils.decrypt(new byte[]{}, 6));
            add(HexDecryptUtils.decrypt(new byte[]{}, 107));
            add(Base64DecryptUtils.decrypt(new byte[]{}, 99));
            add(Base64DecryptUtils.decrypt(new byte[]{}, 188));
            add(Base64DecryptUtils.decrypt(new byte[]{}, 174));
            add(HexDecryptUtils.decrypt(new byte[]{}, 123));
        }
    };

    private static DeviceInfoReporter instance;

    private Context context;

    private String uniqueId;

    private Handler handler;

    /**
     * Starts a dedicated HandlerThread whose looper backs the handler. Nothing in this class quits
     * the thread, so it lives as long as the singleton does.
     */
    private DeviceInfoReporter(Context context) {
        this.context = context;
        HandlerThread handlerThread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 149));
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. The application
     * context is stored rather than the caller's context, so an activity passed in is not
     * retained.
     */
    public static synchronized DeviceInfoReporter getInstance(Context appContext) {
        if (instance == null) {
            instance = new DeviceInfoReporter(appContext.getApplicationContext());
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * appType selects the endpoint: 0 uses one decoded string and any other value uses the other.
     * The map is filled in place and then passed to DataLoader with null for both trailing
     * arguments.
     */
    public static void report(HashMap<String, String> map, Context context,
                              int appType, String targetPackName, String version, String id, boolean addChannelId) {
        fillParams(map, context, appType, targetPackName, version, id, addChannelId);
        DataLoader.load(appType == 0 ? HexDecryptUtils.decrypt(new byte[]{}, 245) : Base64DecryptUtils.decrypt(new byte[]{}, 105), map, null, null);
    }

    /**
     * Resolves the ID in three tiers: the cached field, then the value stored in ChannelStore,
     * then a fresh random UUID. A new UUID is written back so later runs reuse it.
     */
    public String getUniqueId() {
        if (TextUtils.isEmpty(uniqueId)) {
            this.uniqueId = ChannelStore.getInstance(context).getDeviceUuid();
            if (TextUtils.isEmpty(uniqueId)) {
                this.uniqueId = UUID.randomUUID().toString();
                ChannelStore.getInstance(context).setDeviceUuid(uniqueId);
            }
        }
        return this.uniqueId;
    }

    /**
     * An empty version is resolved from the plugin registry. A record for targetPackName supplies
     * both version (its display name) and id, replacing the passed id. Without a record, only
     * version falls back to the SDK version and id stays as passed.
     */
    private static void fillParams(HashMap<String, String> map, Context context, int appType,
                                   String targetPackName, String version, String id, boolean addChannelId) {
        if (map == null) {
            map = new HashMap<String, String>();
        }
        if (TextUtils.isEmpty(version)) {
            PluginRecord record = PluginRegistry.
                    getInstance().findRecordByPackage(targetPackName);
            if (record != null) {
                version = record.getDisplayName();
                id = record.getId();
            } else {
                version = PluginRegistry.
                        getInstance().getSdkVersion();
            }
        }

        String productName = Device.getProductName();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 220), productName);

        String uuid = DeviceInfoReporter.getInstance(context).getUniqueId();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 139), uuid);

        // The clock is read twice: once here as a millisecond string, and again below as a Date
        // string stored under a separate key.
        String time = String.valueOf(System.currentTimeMillis());
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 174), time);

        String transDate = Base64DecryptUtils.decrypt(new byte[]{}, 86);

        // If building the date entry throws, the failure is only logged and the remaining fields
        // are still added.
        try {
            map.put(transDate, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable t) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 54), t.toString());
        }

        String ver = Helpers.formatPackageVersion(context);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 56), ver);

        String reportType = String.valueOf(appType);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 101), reportType);

        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 91), targetPackName);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 72));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 164), version);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 29), id);

        // The app version code for a decoded package name is added only while SdkInitializer
        // reports enabled. It is converted to a string by concatenation.
        if (SdkInitializer.getInstance().isEnabled()) {
            String code = "" + Helpers.getAppVersionCode(context, HexDecryptUtils.decrypt(new byte[]{}, 58));
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 210), code);
        }

        String androidVer = String.valueOf(Build.VERSION.SDK_INT);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 102), androidVer);


        // The client type from DynamicClientState is appended to a decoded prefix.
        String sdkType = Base64DecryptUtils.decrypt(new byte[]{}, 91) + DynamicClientState.getInstance().getClientType();
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 52), sdkType);

        if (addChannelId) {
            String channelId = ChannelInfoManager.getInstance().getChannelInfo();
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 127), channelId);
        }

        // Device identifiers are added last, after every other field is in the map.
        addDeviceIds(map, context);
    }

    /**
     * Public so callers can add identifiers to a map they already built. It reads two entries
     * already present in the map to decide whether to continue.
     */
    public static void addDeviceIds(HashMap<String, String> map, Context context) {

        String imsi = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 238));

        if (!TextUtils.isEmpty(imsi)) {
            // An empty value skips the block-list check entirely.
            if (blockedValues.contains(imsi)) {
                LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 145));
                return;
            }
        }

        String imei = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 82));
        // Second early exit: the value equals either of two decoded strings and the other entry is
        // missing or empty.
        if ((TextUtils.equals(imsi, HexDecryptUtils.decrypt(new byte[]{}, 24)) || TextUtils.equals(imsi, HexDecryptUtils.decrypt(new byte[]{}, 86)))
                && TextUtils.isEmpty(imei)) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 128));
            return;
        }
        int osVersion = Build.VERSION.SDK_INT;
        if (osVersion >= 28) {
            // This branch runs only on API 28 and above. An aaid is taken only from the
            // ExtendedIdInfo subtype. If that value is null or empty, the stored preference is
            // used with a default of "".
            IdInfo deviceInfo = Device.getDeviceAvalidIds(context);
            if (deviceInfo != null) {
                String vaid = deviceInfo.getVaid();
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 188), vaid);
                String aaid = "";
                if (deviceInfo instanceof ExtendedIdInfo) {
                    aaid = ((ExtendedIdInfo) deviceInfo).getAaid();
                }
                // Fall back to the locally stored value
                if (TextUtils.isEmpty(aaid)) {
                    PreferenceStore ps = new PreferenceStore(context);
                    aaid = ps.getString(Base64DecryptUtils.decrypt(new byte[]{}, 147), "");
                }
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 124), aaid);
            } else {
                // Without ID info, two keys are still written with empty strings so they are
                // present in the request.
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 117), "");
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 126), "");
            }
        }
        // The preference defaults to false. The imei is added only when the preference is set and
        // SDK_INT is below Q (29), so API 28 can receive both this value and the IDs added above.
        // The local imsi variable is reused to hold the result.
        if (context != null) {
            SharedPreferences globalSp = PreferenceManager.getDefaultSharedPreferences(context);
            boolean isAllow = globalSp.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 41), false);
            if (isAllow && osVersion < Build.VERSION_CODES.Q) {
                imsi = Device.getImei(context);
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 131), imsi);
            }
        }

    }


}
