/*
 * Wraps the download manager library. initDownloader configures it, pauses every stored task and
 * clears stale ones. The other methods query status, cancel tasks, find ids and build the file
 * paths that the completeness checks compare against. getCachePath and getTempPath use the app
 * cache dir from API 24 and external storage below it. Most library calls sit in try/catch, so
 * failures yield defaults (1, -1, false, "") or silently skip work.
 */
package com.vivo.mobilead.download;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.FileCacheManager;
import com.vivo.mobilead.manager.AdManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtils {

    /**
     * Order matters: the notifier and DownloadManager are initialised before pauseAll and
     * removeStaleFiles query the manager. An exception at any step skips the remaining ones,
     * FileCacheManager included. The config allows mobile data, disables auto-start, runs one
     * download at a time and sets a 500 ms progress gap.
     */
    public static void initDownloader(Context context) {

        try {
            BaseLib.init(context, HexDecryptUtils.decrypt(new byte[]{}, 196));
            DownloadNotifier.getInstance().init(context);
            String path = context.getCacheDir() + HexDecryptUtils.decrypt(new byte[]{}, 69);

            DownloadConfig downloadConfig = new DownloadConfig.Builder(path)
                    .setAllowDownloadInMobile(true)
                    .setAutoStartDownload(false)
                    .setConcurrentNum(1)
                    .setDetect(true)
                    .setDownloadProgressGapMs(500)
                    .setCoreSize(3)
                    .setDataReportListener(DataReporter.LISTENER)
                    .build();

            DownloadManager.getInstance().init(downloadConfig);
            pauseAll();
            // Uses AdManager2's context rather than the argument; if that is null, only the
            // stale-task pass runs and the cache directory scan is skipped.
            removeStaleFiles(AdManager2.getInstance().getContext());
            FileCacheManager.getInstance().init(context);
        } catch (Exception e) {

        }
    }

    /**
     * Reads column 0 of the first matching row. It returns 1 when there is no row or the query
     * throws, and the finally block closes the cursor in every case.
     */
    public static int queryStatusByUri(String url) {
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = AdManager2.getInstance().getContext().getContentResolver();
            cursor = contentResolver.query(Downloads.Impl.CONTENT_URI,
                    new String[]{}, HexDecryptUtils.decrypt(new byte[]{}, 69), new String[]{url}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(0);
                return status;
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 1;
    }

    /**
     * Checks run in order and the first match wins: success gives 4, error 5, paused 2. A raw 190
     * gives 8 before the downloading test can give 3. Anything else gives 1, which is also
     * queryStatusByUri's fallback.
     */
    public static int toInternalStatus(int status) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            return 4;
        }
        if (Downloads.Impl.isStatusError(status)) {
            return 5;
        }

        if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        }

        if (status == 190) {
            return 8;
        }

        if (Downloads.Impl.isDownloading(status)) {
            return 3;
        }

        return 1;
    }


    /**
     * Sizes are compared in KB after integer division. A file counts as complete only when
     * strictly within 10 KB of apkSize, e.g. apkSize 2048 accepts 2039 to 2057 KB.
     */
    public static boolean isDownloadComplete(Context context, String url, long apkSize) {
        if (context != null && !TextUtils.isEmpty(url)) {
            String downloadFilePath = getCachePath(context, url);
            File file = new File(downloadFilePath);
            // Computed before the existence check; a missing file yields 0 here and is rejected on
            // the next line anyway.
            long fileSize = file.length() / 1024;
            if (!file.exists()) {
                return false;
            } else if (fileSize <= apkSize - 10 || fileSize >= apkSize + 10) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Uses the same size window as isDownloadComplete, but url is taken directly as the file path
     * instead of being mapped through getCachePath.
     */
    public static boolean isFileComplete(Context context, String url, long apkSize) {
        if (context != null && !TextUtils.isEmpty(url)) {
            File file = new File(url);
            if (!file.exists()) {
                return false;
            } else {
                long fileSize = file.length() / 1024;
                if (fileSize <= apkSize - 10 || fileSize >= apkSize + 10) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }

    }


    public static void pauseAll() {
        try {
            // Passes null for all three query arguments and pauses each task returned; an empty or
            // null list does nothing.
            List<DownloadInfo> allDownloadInfo = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (allDownloadInfo != null && allDownloadInfo.size() > 0) {
                for (DownloadInfo down : allDownloadInfo) {
                    long id = down.getId();
                    DownloadManager.getInstance().pause(id);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Tasks untouched for more than 2 days (172,800,000 ms since getLastMod) are cancelled, and
     * both their file and its suffixed variant are deleted. The remaining tasks have their file
     * names kept. Then each file in the download cache directory that matches no kept name, with
     * or without the suffix, is deleted. Nothing is scanned when the query returns no tasks.
     */
    public static void removeStaleFiles(Context context) {

        try {
            List<DownloadInfo> allDownloadInfo = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (allDownloadInfo != null && allDownloadInfo.size() > 0) {
                List<String> fileList = new ArrayList<>();
                for (DownloadInfo info : allDownloadInfo) {
                    if (System.currentTimeMillis() - info.getLastMod() > 2 * 24 * 60 * 60 * 1000l) {//2天没处理的任务删除了
                        long id = info.getId();
                        DownloadManager.getInstance().cancel(id);
                        deleteFile(info.getFileName() + HexDecryptUtils.decrypt(new byte[]{}, 253));
                        deleteFile(info.getFileName());
                        continue;
                    }
                    fileList.add(info.getFileName());
                }

                if (context != null) {
                    File downloadFilePath = new File(context.getCacheDir() + Base64DecryptUtils.decrypt(new byte[]{}, 16));
                    File[] downloadFiles = downloadFilePath.listFiles();
                    if (downloadFiles != null) {
                        boolean cacheExist;
                        for (File file : downloadFiles) {
                            cacheExist = false;
                            String filePath = file.getAbsolutePath();

                            for (String url : fileList) {
                                // Empty kept names are skipped so they cannot match any file.
                                if (!TextUtils.isEmpty(url) && (url.equals(filePath) || (url + HexDecryptUtils.decrypt(new byte[]{}, 163)).equals(filePath))) {
                                    cacheExist = true;
                                    break;
                                }

                            }
                            if (!cacheExist) {
                                file.delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * An empty path is a no-op; the result of delete is ignored, so a missing file is not an
     * error.
     */
    public static void deleteFile(String filePath) {
        try {
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            File file = new File(filePath);
            file.delete();

        } catch (Exception ex) {

        }
    }

    /**
     * Cancels each task the library query returns for this url and deletes its file plus the
     * suffixed variant; an empty url does nothing.
     */
    public static void cancelDownloads(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(Base64DecryptUtils.decrypt(new byte[]{}, 234), new String[]{url}, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfos) {
                    long id = downloadInfo.getId();
                    DownloadManager.getInstance().cancel(id);
                    deleteFile(downloadInfo.getFileName() + Base64DecryptUtils.decrypt(new byte[]{}, 197));
                    deleteFile(downloadInfo.getFileName());
                }
            }
        } catch (Exception ex) {

        }


    }

    /**
     * Returns the id of the first task for url whose hint equals encodeName(apkFileName), with or
     * without a suffix. It returns -1 when url is empty, nothing matches or the query throws.
     */
    public static long findDownloadId(String url, String apkFileName) {
        if (TextUtils.isEmpty(url)) {
            return -1l;
        }

        try {
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, new String[]{url}, null);

            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfos) {
                    // encodeName runs twice per task; for a null apkFileName it returns its
                    // default value instead of throwing.
                    if (encodeName(apkFileName).equals(downloadInfo.getHint()) || (encodeName(apkFileName) + Base64DecryptUtils.decrypt(new byte[]{}, 8)).equals(downloadInfo.getHint())) {
                        return downloadInfo.getId();
                    }
                }
            }

        } catch (Exception ex) {

        }

        return -1l;
    }


    /**
     * The file name is encodeName(url), so any url maps to a single path component. Below API 24
     * the external storage root replaces the cache dir, and the cache path is kept if that lookup
     * throws. Returns an empty string when context is null or url is empty.
     */
    public static String getCachePath(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            String filePath = context.getCacheDir() + HexDecryptUtils.decrypt(new byte[]{}, 51) + encodeName(url);
            if (Build.VERSION.SDK_INT < 24) {
                try {
                    filePath = Environment.getExternalStorageDirectory().getPath() + Base64DecryptUtils.decrypt(new byte[]{}, 234) + HexDecryptUtils.decrypt(new byte[]{}, 5) + encodeName(url);
                } catch (Exception ex) {
                }
            }

            return filePath;
        } else {
            return "";
        }
    }

    /**
     * Follows the same layout as getCachePath, except url is appended as given without encodeName,
     * so it must already be a usable file name.
     */
    public static String getTempPath(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            String filePath = context.getCacheDir() + HexDecryptUtils.decrypt(new byte[]{}, 25) + url;
            if (Build.VERSION.SDK_INT < 24) {
                try {
                    filePath = Environment.getExternalStorageDirectory().getPath() + Base64DecryptUtils.decrypt(new byte[]{}, 57) + Base64DecryptUtils.decrypt(new byte[]{}, 67) + url;
                } catch (Exception ex) {
                }

            }

            return filePath;
        } else {
            return "";
        }
    }

    public static String encodeName(String apkName) {
        String ret = Base64DecryptUtils.decrypt(new byte[]{}, 84);
        try {
            // Flag 2 is Base64.NO_WRAP, so the output has no line breaks, and '/' becomes '_' so
            // the result stays a single file name. A null apkName throws here and the initial ret
            // is returned unchanged.
            ret = new String(Base64.encode(apkName.getBytes(), 2), Base64DecryptUtils.decrypt(new byte[]{}, 223)).replace('/', '_');
            ret = ret + Base64DecryptUtils.decrypt(new byte[]{}, 86);
        } catch (Exception ex) {

        }

        return ret;
    }
}
