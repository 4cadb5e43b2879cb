/*
 * Sends the device and plugin description to the server and turns the JSON reply into a
 * ModuleResponse through the parser, which the listener then filters. The callback fires only for
 * an offer that is newer than the stored plugin, not already installed, and marked available. A
 * load failure or a filtered offer is only logged, so the caller hears nothing in those cases.
 */
package com.vivo.unionsdk.module.update.data;

import android.content.Context;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.module.info.PluginInfo;
import com.vivo.unionsdk.module.info.PluginInfoStore;
import com.vivo.unionsdk.module.info.update.response.ModuleResponse;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.report.DeviceInfoReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class ModuleDataLoader {

    /*
   数据请求结果回调接口
    */
    public interface ResultCallback {
        void onResult(ModuleResponse moduleResponse);
    }


    public static void requestData(final Context context, final ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String uuid = DeviceInfoReporter.getInstance(context).getUniqueId();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), uuid);
        String model = Device.getProductName();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 135), model);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 26));
        String osVersion = Build.VERSION.RELEASE;
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), osVersion);
        String osVersionCode = String.valueOf(Build.VERSION.SDK_INT);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 62), osVersionCode);
        String network = NetworkUnit.getConnectionType(context);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 20), network);
        // The client version sent is a fixed number in the code, not read from the package.
        String clientVe = String.valueOf(4771);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 6), clientVe);
        // The stored plugin info is read once here and captured by the listener, so the version
        // check below compares against this snapshot, not against whatever is stored when the
        // reply arrives.
        final PluginInfo pluginInfo = PluginInfoStore.getInstance(context).getPluginInfo();
        // With no stored plugin the version sent is 0, so any offer passes the version check. The
        // ternary widens to long, but a stored version of 12 still produces the text 12.
        String pluginVersion = String.valueOf(pluginInfo != null ? pluginInfo.versionCode : 0L);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 110), pluginVersion);


        DataLoadListener dataLoadListener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ParsedData parsedData) {
                // The parser below always returns a ModuleResponse, so this cast holds for data it
                // produced.
                ModuleResponse moduleResponse = (ModuleResponse) parsedData;

                // 检查该版本是否已经安装
                if (pluginInfo != null && pluginInfo.versionCode >= moduleResponse.versionCode) {
                    // Reached when the stored version is at least the offered one: a stored 12
                    // with an offer of 12 stops here, while an offer of 13 goes on.
                    String msg = Base64DecryptUtils.decrypt(new byte[]{}, 66);

                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 13), msg);
                    return;
                }

                // Even a newer offer is dropped when its package is already recorded as installed
                // in the store.
                if (PluginInfoStore.getInstance(context).isInstalled(moduleResponse.packageName)) {
                    String msg = Base64DecryptUtils.decrypt(new byte[]{}, 229) + moduleResponse.packageName;
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 198), msg);

                    return;
                }

                // A reply with a null body was marked unavailable by the parser and ends here.
                if (moduleResponse.available) {
                    callback.onResult(moduleResponse);
                } else {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 50));
                }
            }

            @Override
            public void onDataLoadFailed(LoadError loadError) {
                // Failures are logged without calling the callback.
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 53));
            }
        };

        DataParser dataParser = new DataParser() {
            @Override
            public ParsedData parseData(JSONObject jsonObject) {
                ModuleResponse moduleResponse = new ModuleResponse();

                // A null body yields an unavailable response instead of null, so the listener's
                // field reads do not fail on it.
                if (jsonObject == null) {
                    moduleResponse.available = false;
                    return moduleResponse;
                }
                moduleResponse.available = JsonParser.getBoolean(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 253));
                moduleResponse.packageName = JsonParser.getString(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 46));
                moduleResponse.versionCode = JsonParser.getInt(jsonObject, Base64DecryptUtils.decrypt(new byte[]{}, 240));
                moduleResponse.downloadUrl = JsonParser.getString(jsonObject, Base64DecryptUtils.decrypt(new byte[]{}, 160));
                JsonParser.getLong(jsonObject, Base64DecryptUtils.decrypt(new byte[]{}, 84));
                moduleResponse.checksum = JsonParser.getString(jsonObject, Base64DecryptUtils.decrypt(new byte[]{}, 173));

                return moduleResponse;
            }
        };
        DataLoader.load(Base64DecryptUtils.decrypt(new byte[]{}, 128), params, dataLoadListener, dataParser);
    }


}
