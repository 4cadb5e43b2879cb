/*
 * Verifies, installs, loads and deletes a downloaded plugin whose archive path is held in
 * info.minVersion. installPlugin checks the archive with verifyPlugin, extracts its native
 * libraries, then saves the info with forceUpdate set. createClassLoader builds a
 * DynamicClassLoader over the same archive and install directory, and deletePlugin removes both.
 * All three derive the install directory from the app files dir plus pluginName.hashCode(), so
 * those pieces must stay in step.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.module.info.PluginInfo;
import com.vivo.unionsdk.module.info.PluginInfoStore;
import com.vivo.unionsdk.client.provider.DynamicClassLoader;
import com.vivo.unionsdk.client.provider.SdkInitManager;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.util.Set;

/**
 * SDK 插件加载器，负责安装、加载、卸载 SDK 插件
 */
public class PluginLoader {


    /**
     * 安装插件
     *
     * @param context 宿主的 Application Context
     * @param info    插件信息
     * @return 如果安装成功则返回 true，否则返回 false
     */
    public static boolean installPlugin(Context context, PluginInfo info) {
        if (!verifyPlugin(info)) {
            return false;
        }

        try {
            // forceUpdate is set below after extraction succeeds and the info is saved; a later
            // call with that info returns true without extracting again.
            if (info.forceUpdate) {
                return true;
            }

            String installDir = context.getFilesDir().getAbsolutePath()  + Base64DecryptUtils.decrypt(new byte[]{}, 83) + info.pluginName.hashCode();
            String libsDir = installDir + HexDecryptUtils.decrypt(new byte[]{}, 50);
            PluginExtractor.extractPlugin(context, info.minVersion , libsDir);
            info.forceUpdate = true;
            PluginInfoStore.getInstance(context).save(info);
        } catch (Exception e) {
            StabilityMonitor.getInstance().report(e, false);
            return false;
        }
        return true;
    }

    public static ClassLoader createClassLoader(Context context, PluginInfo info) {

        // try to get metadata from plugin
        PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(info.minVersion, PackageManager.GET_META_DATA);
        Bundle metaData = packageArchiveInfo.applicationInfo.metaData;
        if (metaData != null) {
            Set<String> keySet = metaData.keySet();
            for (String key : keySet) {
                if (!TextUtils.isEmpty(key) && key.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 55))) {
                    SdkInitManager.getInstance().putConfig(key, metaData.getString(key));
                }
            }
        }
        // The archive path itself is also put into the config under a fixed key.
        SdkInitManager.getInstance().putConfig(Base64DecryptUtils.decrypt(new byte[]{}, 113), info.minVersion);

        String installDir = context.getFilesDir().getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 22) + info.pluginName.hashCode();
        String libsDir = installDir + Base64DecryptUtils.decrypt(new byte[]{}, 255);
        String dexPathDir = installDir + HexDecryptUtils.decrypt(new byte[]{}, 219);
        File dexPathDirectory = new File(dexPathDir);
        dexPathDirectory.mkdirs();

        // The parent is the loader that defined Context, and the loader of this SDK class is
        // registered as the fallback.
        DynamicClassLoader classLoader = new DynamicClassLoader(info.minVersion, dexPathDir, libsDir, Context.class.getClassLoader());
        classLoader.setFallbackLoader(PluginLoader.class.getClassLoader());
        return classLoader;
    }

    public static void deletePlugin(Context context, PluginInfo info) {
        String installDir = context.getFilesDir().getAbsolutePath()  + Base64DecryptUtils.decrypt(new byte[]{}, 52) + info.pluginName.hashCode();
        // Removes the extracted files and then the archive itself.
        FileUtils.delete(new File(installDir));
        FileUtils.delete(new File(info.minVersion));
    }

    private static boolean verifyPlugin(PluginInfo info) {
        if (info == null) {
            return false;
        }

        File apk = new File(info.minVersion);
        // Rejected unless enabled is exactly 1 and versionCode is above 4771: 4771 fails and 4772
        // passes.
        if (1 != info.enabled || 4771 >= info.versionCode) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 109));
            return false;
        }

        // The file digest, using the algorithm named by a fixed string, must equal the value held
        // in info.packageName.
        String fileChecksum = FileUtils.digest(apk, HexDecryptUtils.decrypt(new byte[]{}, 25));
        if (!TextUtils.equals(fileChecksum, info.packageName)) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 183) + info.packageName + Base64DecryptUtils.decrypt(new byte[]{}, 14) + fileChecksum);
            return false;
        }
        String certChecksum = Helpers.getSignatureSha256(info.minVersion);
        // The archive's signing-certificate SHA-256 must equal one fixed value. The checks run in
        // order, and the first one that fails returns false.
        if (!Base64DecryptUtils.decrypt(new byte[]{}, 25).equals(certChecksum)) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 105) + certChecksum);
            return false;
        }

        return true;
    }


}
