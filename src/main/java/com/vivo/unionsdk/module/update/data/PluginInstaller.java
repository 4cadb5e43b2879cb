/*
 * Downloads a plugin package described by a ModuleResponse, writes it under the app's files
 * directory, checks it and hands it to PluginLoader for installation. loadAndInstall starts the
 * download. Its stream callback copies the data to disk and then calls verifyApk, which runs
 * checkApk: read the archive's metadata version, compare a file digest with response.checksum,
 * then install. The int code from checkApk is forwarded to StabilityReporter, and a nonzero code
 * makes the callback delete the plugin.
 */
package com.vivo.unionsdk.module.update.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.module.info.PluginInfo;
import com.vivo.unionsdk.module.info.update.response.ModuleResponse;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.StreamCallback;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

/**
 * 安装器
 */
public class PluginInstaller {
    /**
     * 校验文件
     */
    public static int verifyApk(Context context, String path, ModuleResponse response) {
        // Return codes from checkApk: -1 null context or response, 3 unreadable archive, 2 no
        // usable metadata version, 4 digest mismatch, 5 install failed, 0 installed.
        int code = checkApk(context, path, response);
        return code;
    }



    /**
     * 检测合法性
     */
    private static int checkApk(Context context, String path, ModuleResponse response) {
        if (context == null || response == null) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{},213), Base64DecryptUtils.decrypt(new byte[]{},153));
            return -1;
        }
        //读取插件版本号
        int versionCode = 0;

        try {
            PackageManager pm = context.getPackageManager();
            int flag = PackageManager.GET_META_DATA;
            // Parses the downloaded file without installing it; a null result means the file is
            // not a readable package.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(path, flag);
            if (packageInfo == null) {
                LOG.d(HexDecryptUtils.decrypt(new byte[]{},3), Base64DecryptUtils.decrypt(new byte[]{},136));
                return 3;
            }

            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            Bundle bundle = applicationInfo.metaData;
            // A missing metaData bundle throws here; the catch leaves versionCode at 0, so the
            // method returns 2 instead of propagating the exception.
            Object versionCodeObj = bundle.get(HexDecryptUtils.decrypt(new byte[]{},19));
            versionCode = versionCodeObj != null ? Helpers.stringToInt(versionCodeObj.toString(), 0) : 0;
        } catch (Exception e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{},137), HexDecryptUtils.decrypt(new byte[]{},210), e);
        }
        if (versionCode == 0) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{},141), HexDecryptUtils.decrypt(new byte[]{},9));
            return 2;
        }
        //校验文件摘要
        File file = new File(path);
        // Despite its name, packageName holds the file digest that is compared with the server
        // checksum. Case is ignored, and an empty digest or checksum also yields 4.
        String packageName = FileUtils.digest(file, Base64DecryptUtils.decrypt(new byte[]{},93));

        if (TextUtils.isEmpty(response.checksum) || TextUtils.isEmpty(packageName) || !response.checksum.equalsIgnoreCase(packageName)) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{},220), Base64DecryptUtils.decrypt(new byte[]{},93));
            return 4;
        }

        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.status = -1;
        pluginInfo.packageName = FileUtils.digest(file, HexDecryptUtils.decrypt(new byte[]{},95));
        pluginInfo.pluginName = response.packageName;
        pluginInfo.versionCode = response.versionCode;
        // The metadata version read above is stored in enabled, and the file path in minVersion,
        // as assigned here.
        pluginInfo.enabled = versionCode;
        pluginInfo.minVersion = path;

        //安装插件
        boolean loadResult = PluginLoader.installPlugin(context, pluginInfo);
        String logInfo = Base64DecryptUtils.decrypt(new byte[]{},27) + loadResult;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{},201), logInfo);

        // Install failure maps to 5, so callers can tell it apart from the check failures above.
        return loadResult ? 0 : 5;
    }


    public static void loadAndInstall(final Context context, final ModuleResponse response) {
        // Without a response there is no URL or name, so nothing is downloaded or reported.
        if (response == null) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{},56), HexDecryptUtils.decrypt(new byte[]{},33));
            return;
        }

        String url = HexDecryptUtils.decrypt(new byte[]{},138) + response.packageName;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{},251), url);
        DataLoader.load(response.downloadUrl, 1, null, new StreamCallback() {
            @Override
            public void onStreamLoaded(InputStream input) {
                PluginInfo info = new PluginInfo();
                info.versionCode = response.versionCode;
                info.pluginName = response.packageName;
                info.status = -1;
                String value = String.valueOf(info.versionCode);
                StabilityReporter.reportStart(context, String.valueOf(info.versionCode));
                // The file name ends with response.packageName, so each download of the same
                // package writes to the same path.
                String path = context.getFilesDir().getAbsolutePath() +Base64DecryptUtils.decrypt(new byte[]{},176)
                        + response.packageName;
                File file = new File(path);
                boolean copy = FileUtils.copyToFile(input, file, false);
                if (copy) {
                    int step = PluginInstaller.verifyApk(context, path, response);
                    // CHECK RESULT
                    if (step != 0) {
                        LOG.e(HexDecryptUtils.decrypt(new byte[]{},157),
                                HexDecryptUtils.decrypt(new byte[]{},248));
                        try {
                            PluginLoader.deletePlugin(context, info);
                        } catch (Exception e) {
                            LOG.e(Base64DecryptUtils.decrypt(new byte[]{},54),
                                    HexDecryptUtils.decrypt(new byte[]{},141));
                        }
                        StabilityReporter.report(context, 1, step, value);
                    } else {
                        LOG.d(HexDecryptUtils.decrypt(new byte[]{},213), HexDecryptUtils.decrypt(new byte[]{},19));
                        StabilityReporter.report(context, 0, step, value);
                    }
                } else {
                    // A failed copy never reaches verifyApk and is reported with step 1, a value
                    // checkApk itself never returns.
                    StabilityReporter.report(context, 1, 1, value);
                    LOG.e(Base64DecryptUtils.decrypt(new byte[]{},245),
                            HexDecryptUtils.decrypt(new byte[]{},60));
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                // A download failure is only logged. Neither reportStart nor report runs on this
                // path.
                LOG.e(HexDecryptUtils.decrypt(new byte[]{},142),
                        Base64DecryptUtils.decrypt(new byte[]{},76));
            }
        }, null);
    }
}
