/*
 * Copies native libraries out of a plugin archive for the best ABI that the host app and the
 * device share. extractPlugin creates the target directory. findMatchingAbis ranks ABIs by
 * matching the host APK's own entries against Build.SUPPORTED_ABIS. extractEntries walks that
 * ranking, calling extractLibrariesForAbi on the plugin zip until one ABI reports success.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * SDK 插件解压器，负责解压插件中的 so 库
 */
class PluginExtractor {
    /**
     * 从插件apk 提取 so 库到相应的目录
     *  @param context 宿主的 Application Context
     * @param pluginPath 插件的路径
     * @param desDir
     *            解压的目标目录
     */
    public static void extractPlugin(Context context, String pluginPath, String desDir) throws IOException {
        File outputDir = new File(desDir);
        outputDir.mkdirs();
        ArrayList<String> supportedApkAbis = findMatchingAbis(context);
        extractEntries(pluginPath, outputDir, supportedApkAbis);
    }

    private static void extractEntries(String pluginPath, File outputDir, ArrayList<String> supportedApkAbis) throws IOException {
        // The plugin zip stays open across all ABI attempts and is closed once. The loop stops at
        // the first ABI that returns true, so lower-ranked ABIs are not copied.
        try (ZipFile zipFile = new ZipFile(pluginPath)) {
            for (String abi : supportedApkAbis) {
                if (extractLibrariesForAbi(zipFile, abi, outputDir)) {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 37) + abi);
                    break;
                }
            }
        }
    }

    private static ArrayList<String> findMatchingAbis(Context context) throws IOException {
        // compute supported apk abis first

        ArrayList<String> apkAbis = new ArrayList<>();

        // Reads the installed host APK, not the plugin. Each entry name with the expected prefix
        // and suffix that splits into exactly three parts adds its middle part as an ABI, once.
        try (ZipFile apkFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> apkEntries = apkFile.entries();
            while (apkEntries.hasMoreElements()) {
                ZipEntry entry = apkEntries.nextElement();
                String name = entry.getName();
                if (name.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 37)) && name.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 226))) {
                    String[] split = name.split(Base64DecryptUtils.decrypt(new byte[]{}, 38));
                    if (split.length == 3 && !apkAbis.contains(split[1])) {
                        apkAbis.add(split[1]);
                    }
                }
            }
        }
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 112) + apkAbis);

        ArrayList<String> supportedApkAbis = new ArrayList<>();
        supportedApkAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 193) + supportedApkAbis);

        ArrayList<String> matchingAbis = new ArrayList<>();
        // Walking the device list keeps the device's order: device ABIs [A, B, C] and host ABIs
        // [C, A] give [A, C].
        for (String abi : supportedApkAbis) {
            if (apkAbis.contains(abi)) {
                // abi and supported abis are in priority order
                matchingAbis.add(abi);
            }
        }

        // When the host ships libraries for no device ABI, one fixed fallback ABI is used, so the
        // returned list is never empty.
        if (matchingAbis.isEmpty()) {
            matchingAbis.add(Base64DecryptUtils.decrypt(new byte[]{}, 0));
        }
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 250) + matchingAbis);

        return matchingAbis;
    }

    private static boolean extractLibrariesForAbi(ZipFile zipFile, String abi, File outputDir) throws IOException {
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 247) + abi);
        // ignored stays true until the first entry with the required prefix appears, and later
        // entries skip that test. If it is still true at the end, the method returns true and the
        // caller stops trying ABIs.
        boolean ignored = true;
        boolean extracted = false;
        byte[] buf = null;
        String foundPrefix = HexDecryptUtils.decrypt(new byte[]{}, 22) + abi + HexDecryptUtils.decrypt(new byte[]{}, 0);
        for (
                Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = entries.nextElement();
            String zipEntryName = entry.getName();
            // 只处理首字母为 'l' 的条目
            if (zipEntryName.charAt(0) < 'l')
                continue;
            if (zipEntryName.charAt(0) > 'l')
                break;

            if (ignored && !zipEntryName.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 146))) {
                continue;
            }

            if (zipEntryName.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 105)) && zipEntryName.startsWith(foundPrefix)) {
                // buf is only tested for null, so the log and the extracted flag are set once, at
                // the first matching library.
                if (buf == null) {
                    buf = new byte[8192];
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 100) + abi);
                    extracted = true;
                }
                // Only the last path segment is kept, so libraries land flat in outputDir and
                // equal file names overwrite each other.
                File dest = new File(outputDir, zipEntryName.substring(zipEntryName.lastIndexOf('/') + 1));
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 210) + entry.getName() + Base64DecryptUtils.decrypt(new byte[]{}, 176) + abi);
                FileUtils.copyToFile(zipFile.getInputStream(entry), dest, true);
            }
            ignored = false;
        }
        if (ignored) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 187));
            return true;
        }
        // False means prefixed entries existed but none matched this ABI's prefix and suffix.
        return extracted;
    }
}
