/*
 * Builds event-report parameter maps and forwards them to DeviceInfoReporter. reportEvent stores
 * the event id and positional values under numbered keys, and sendReport looks up the PluginRecord
 * for the calling package to supply its display name and id. reportPayInfo posts device and pay
 * fields to Constants.reportUrl through DataLoader. Its listener turns the outcome into a
 * reportConnection call, so every pay report is followed by a second, connection-result event.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.data.PluginRecord;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayReporter {

    public static void reportConnection(Context context, boolean successful, String error) {
        buildAndReport(context, successful, error);
    }

    /**
     * If reading the app version throws, nothing is reported. Otherwise the four slots become keys
     * suffixed 1 to 4 in reportEvent.
     */
    private static void buildAndReport(Context context, boolean successful, String error) {
        String eventId = HexDecryptUtils.decrypt(new byte[]{}, 227);
        String[] values;
        try {
            values = new String[4];
            values[0] = Helpers.getAppVersionName(context, context.getPackageName());
        } catch (Exception unused) {
            return;
        }
        String result = successful ? Base64DecryptUtils.decrypt(new byte[]{}, 20)
                : HexDecryptUtils.decrypt(new byte[]{}, 239);
        // Any exception while gathering the network type or sending is swallowed, so a failed
        // connection report never reaches the caller.
        try {
            values[1] = result;
            values[2] = error;
            values[3] = NetworkUnit.getConnectionType(context);
            reportEvent(context, eventId, values);
        } catch (Exception unused) {
        }
    }

    public static void clearCookies(Context context) {
        DeviceInfoReporter.getInstance(context);
    }

    public static void reportPlaceholder(Context context, String eventId) {
        // Intentionally does nothing.
    }

    public static void reportEvent(Context context, String eventId, String... values) {
        if (!TextUtils.isEmpty(eventId) && context != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 198), eventId);
            // Keys are numbered from 1. For example, values {a, b} give prefix+"1" → a and
            // prefix+"2" → b, and null values are stored as they are.
            for (int i = 1; i <= values.length; i++) {
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 64) + i, values[i - 1]);
            }
            sendReport(params, context);
        }
    }

    public static void sendReport(HashMap<String, String> params, Context context) {
        String packageName = context.getPackageName();
        String recordId = null;
        // Both stay null when no PluginRecord is registered for the package, and they are passed
        // on that way.
        String displayName = null;
        PluginRecord record = PluginRegistry.getInstance().findRecordByPackage(packageName);
        if (record != null) {
            displayName = record.getDisplayName();
            recordId = record.getId();
        }
        // The channel id is always requested on this path.
        sendReportFull(params, context, UnionManager.getAppType(context, packageName), packageName, displayName, recordId, true);
    }

    public static void sendReportWithVersion(HashMap<String, String> params, Context context, int appType, String packageName, String displayName) {
        // This path passes no record id, because sendReportWithFlag forwards null.
        sendReportWithFlag(params, context, appType, packageName, displayName, true);
    }

    public static void sendReportWithSign(HashMap<String, String> params, Context context, int appType, String packageName, String displayName, String recordId) {
        sendReportFull(params, context, appType, packageName, displayName, recordId, true);
    }

    public static void sendReportFull(HashMap<String, String> params, Context context, int appType, String packageName, String displayName, String recordId, boolean addChannelId) {
        DeviceInfoReporter.report(params, context, appType, packageName, displayName, recordId, addChannelId);
    }

    public static void sendReportWithFlag(HashMap<String, String> params, Context context, int appType, String packageName, String displayName, boolean addChannelId) {
        DeviceInfoReporter.report(params, context, appType, packageName, displayName, null, addChannelId);
    }

    public static void reportPayInfo(final Context context, VivoPayInfo vivoPayInfo) {
        HashMap<String, String> params = new HashMap<>();
        // Device ids and product name go in first. appId is added even when null, while transNo
        // and cpOrderNo are added only when non-empty.
        DeviceInfoReporter.addDeviceIds(params, context);
        String productName = Device.getProductName();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 228), productName);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 227));
        String appId = vivoPayInfo.getAppId();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 55), appId);
        if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 63), vivoPayInfo.getTransNo());
        }
        if (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 99), vivoPayInfo.getCpOrderNo());
        }
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 131), ChannelInfoManager.getInstance().getChannelInfo());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 3));
        DataLoader.load(Constants.reportUrl, params, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ParsedData parsedData) {
                // A null result or any code other than 200 counts as failure. The response data,
                // or an empty string, is reported as the error text; on success, the channel info
                // is sent in the error slot instead.
                if (parsedData == null || parsedData.getCode() != 200) {
                    PayReporter.reportConnection(context, false, parsedData == null ? "" : (String) parsedData.getData());
                } else {
                    PayReporter.reportConnection(context, true, ChannelInfoManager.getInstance().getChannelInfo());
                }
            }

            @Override
            public void onDataLoadFailed(LoadError loadError) {
                // Network or parse failures report the load error's message as the error text.
                PayReporter.reportConnection(context, false, loadError.getMessage());
            }
        }, new DataParser() {
            @Override
            public ParsedData parseData(JSONObject json) throws JSONException {
                // The parser returns null for a null body, and fields absent from the JSON keep
                // the ParsedData defaults.
                if (json == null) {
                    return null;
                }
                ParsedData parsedData = new ParsedData();
                if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 34))) {
                    parsedData.setData(json.getString(Base64DecryptUtils.decrypt(new byte[]{}, 21)));
                }
                if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 98))) {
                    parsedData.setCode(json.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 167)));
                }
                return parsedData;
            }
        });
    }
}
