/*
 * Drives one advertised app from download to install: it controls a DownloadManager entry keyed by
 * productId, updates registered AdWidgetView listeners on the main thread, and sends lifecycle
 * reports through AdReportUtils. The int status field holds download-provider codes.
 * onStatusChanged, setStatus, beginDownload and tryStart write it, and handleDownloadEvent reads
 * it to choose between resume, pause, restart or an error label. Once a file is verified and
 * cached, tryStart or checkInstalled calls startInstall, which launches the system installer and
 * arms two delayed checks. PollTask later settles the task as installed or reset. Work is split
 * between background and main threads through ThreadUtils2, so several threads read the same
 * fields.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.provider.ApkUriProvider;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.FileCacheManager;
import com.vivo.mobilead.manager.ActivityStateManager;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.unified.base.view.AdWidgetView;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.HashUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AppDownloadTask {
    /**
     * Copy-on-write so runnables posted to the main thread can iterate while other threads add or
     * remove views; addListener rejects nulls and duplicates.
     */
    private CopyOnWriteArrayList<AdWidgetView> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counts timeoutTask runs; cancelDownload sets it back to 0.
     */
    private AtomicInteger retryCounter = new AtomicInteger(0);
    /**
     * Value 1 is what isIdle and isDownloadDone treat as idle, and what the reset paths write
     * back.
     */
    private int status = 1;
    private AdModel adModel;
    private String packageName;
    private long downloadId;
    private String productId;
    private String title;
    private String apkPath;
    /**
     * One-shot guards used by handleDownloadEvent so a repeated event doesn't resume, pause or
     * restart twice; onStatusChanged clears all three.
     */
    private AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private AtomicBoolean cancelRequested = new AtomicBoolean(false);
    private AtomicBoolean restartRequested = new AtomicBoolean(false);

    // 0: not installed, 1: install started, 2: installed
    private int installMode = 0;

    /**
     * Passed to reportStart and reportResume; stays 9 until handleDownloadEvent stores a caller's
     * reason.
     */
    private int reason = 9;
    private int pauseMode = 1;
    private String sessionId;
    /**
     * These volatile flags make each report method send at most once per instance, whichever
     * thread calls first.
     */
    private volatile boolean startReported = false;
    private volatile boolean progressReported = false;
    private volatile boolean installReported = false;
    /**
     * Set when the file was already cached at construction or after startInstall; checkInstalled
     * only auto-installs while this is false.
     */
    private boolean alreadyInstalled = false;
    /**
     * True from startInstall until checkInstalled, abortInstall or the 3-second progress check
     * clears it.
     */
    private boolean installPending = false;
    /**
     * Limits the installed report in markInstalled to once; startDownloadAsync clears it before a
     * fresh enqueue.
     */
    private boolean installTipShown = false;

    // Re-enqueues the download up to four times, then gives up and resets
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // Only beginDownload posts this, 15 s later. Counter values 1 through 4 re-enqueue. On
            // value 5 the task shows the failure label and toast, returns status to 1, cancels,
            // and drops itself from DownloadCache. The counter survives across beginDownload calls
            // until cancelDownload resets it.
            if (retryCounter.incrementAndGet() <= 4) {
                resetAsync();
            } else {
                ThreadUtils2.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (AdWidgetView adWidgetView : listeners) {
                            adWidgetView.setInstallText(Base64DecryptUtils.decrypt(new byte[]{}, 140));
                        }
                        showToastWithSuffix(apkPath);
                    }
                });
                status = 1;
                cancelDownload();
                listeners.clear();
                DownloadCache.getInstance().remove(productId);
            }
        }
    };
    /**
     * True only when the cache holds productId at the expected size and s is a success code; pause
     * and resume use it to skip a finished file.
     */
    public boolean isInstalledState(int s) {
        boolean alreadyCached = adModel != null && adModel.getAppInfo() != null
                && FileCacheManager.getInstance().isCached(AdManager2.getInstance().getContext(), productId, adModel.getAppInfo().getFileSize());
        return alreadyCached && Downloads.Impl.isStatusSuccess(s);
    }

    /**
     * progressCheckTask runs after 3 s and reports an unconfirmed install if one is still pending;
     * pollTask runs after 600000 ms (10 min) and settles installed versus reset.
     */
    private void scheduleChecks() {
        ThreadUtils2.runOnBackgroundDelayed(progressCheckTask, 3000L);
        ThreadUtils2.runOnBackgroundDelayed(pollTask, 600000L);
    }

    public void reportStart() {
        if (startReported) return;
        startReported = true;
        AdReportUtils.reportStart(adModel, reason, pauseMode, sessionId);
    }

    public void reportInstall() {
        if (installReported) return;
        installReported = true;
        AdReportUtils.reportStatusChange(adModel, 1, -1, sessionId);
    }

    /**
     * Only the first call reports; later calls are ignored whatever newStatus is.
     */
    public void reportStatusChange(int newStatus) {
        if (progressReported) return;
        progressReported = true;
        AdReportUtils.reportStatusChange(adModel, 0, newStatus, sessionId);
    }

    /**
     * With a null model the early return leaves every field at its default, sessionId included.
     */
    public AppDownloadTask(AdModel adModel) {
        if (adModel == null) return;
        this.adModel = adModel;
        AdAppInfo appInfo = adModel.getAppInfo();
        if (appInfo != null) {
            packageName = appInfo.getPackageName();
            title = appInfo.getTitle();
            apkPath = appInfo.getApkPath();
            productId = appInfo.getProductId();
            long fileSize = appInfo.getFileSize();
            boolean alreadyCached = FileCacheManager.getInstance().isCached(AdManager2.getInstance().getContext(), productId, fileSize);
            // A file cached before construction counts as already installed, so checkInstalled
            // won't launch the installer on its own.
            if (alreadyCached) alreadyInstalled = true;
        }
        // One session id ties together every report this instance sends.
        sessionId = HashUtils.createSessionId();
    }

    public void resumeDownload() {
        if (isInstalledState(status)) return;
        ThreadUtils2.runOnBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // An id of 0 or 1 (or -1 from a failed lookup) is treated as unknown and looked up
                // again by package and product before resuming.
                if (downloadId <= 1) {
                    long dId = DownloadUtils.findDownloadId(packageName, productId);
                    downloadId = dId;
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        // Reported on the caller's thread straight away, before the background resume has run.
        AdReportUtils.reportResume(adModel, reason, sessionId);
    }

    /**
     * productId isn't refreshed here, so cache and provider lookups keep using the original id.
     */
    public void updateAdModel(AdModel adModel) {
        if (adModel == null || adModel.getAppInfo() == null) return;
        this.adModel = adModel;
        AdAppInfo appInfo = adModel.getAppInfo();
        packageName = appInfo.getPackageName();
        title = appInfo.getTitle();
        apkPath = appInfo.getApkPath();
    }

    /**
     * Puts the install state back to 0, reports "not installed" (0), and detaches the views and
     * the cache entry.
     */
    private void resetDownload() {
        installMode = 0;
        ThreadUtils2.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdWidgetView adWidgetView : listeners) {
                    adWidgetView.setInstallText(Base64DecryptUtils.decrypt(new byte[]{}, 99));
                }
            }
        });
        AdReportUtils.reportInstalled(adModel, 0);
        listeners.clear();
        DownloadCache.getInstance().remove(productId);
    }

    public void onStatusChanged(int status) {
        // Clearing the guards lets the next handleDownloadEvent act again on the new status.
        restartRequested.set(false);
        pauseRequested.set(false);
        cancelRequested.set(false);
        this.status = status;
        ThreadUtils2.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 192 is tested on the parameter, while the pause test reads the field; both hold
                // the same value when posted.
                if (status == 192) {
                    for (AdWidgetView adWidgetView : listeners) {
                        adWidgetView.setInstallText(Base64DecryptUtils.decrypt(new byte[]{}, 73));
                    }
                } else if (Downloads.Impl.isStatusPause(AppDownloadTask.this.status)) {
                    for (AdWidgetView adWidgetView : listeners) {
                        adWidgetView.setInstallText(HexDecryptUtils.decrypt(new byte[]{}, 81));
                    }
                }
            }
        });
    }

    /**
     * Example: while paused, the first call stores reason and resumes, and a second call before
     * onStatusChanged does nothing. While downloading, any reason except 14 pauses once. An error
     * only relabels the views. Any other status (idle, success and so on) restarts once with
     * status reset to 1.
     */
    public void handleDownloadEvent(int reason, int pauseFlag) {
        if (Downloads.Impl.isStatusPause(status)) {
            if (!pauseRequested.get()) {
                pauseRequested.set(true);
                this.reason = reason;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            if (reason != 14 && !cancelRequested.get()) {
                cancelRequested.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils2.runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (AdWidgetView adWidgetView : listeners) {
                        adWidgetView.setInstallText(Base64DecryptUtils.decrypt(new byte[]{}, 188));
                    }
                }
            });
        } else {
            if (restartRequested.get()) return;
            status = 1;
            restartRequested.set(true);
            this.reason = reason;
            startDownloadAsync();
            // Stored for reportStart, which reads pauseMode together with reason.
            pauseMode = pauseFlag;
        }
    }

    public void addListener(AdWidgetView adWidgetView) {
        if (adWidgetView == null) return;
        if (listeners.contains(adWidgetView)) return;
        listeners.add(adWidgetView);
    }

    public void removeListener(AdWidgetView adWidgetView) {
        if (adWidgetView == null) return;
        listeners.remove(adWidgetView);
    }

    /**
     * Shows a fixed prefix followed by hint; nothing appears for an empty hint or a missing
     * context.
     */
    public void showToast(String hint) {
        Context context = AdManager2.getInstance().getContext();
        if (!TextUtils.isEmpty(hint) && context != null) {
            Toast.makeText(context, HexDecryptUtils.decrypt(new byte[]{}, 175) + hint, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True for idle, paused or successful; every other status, running or error included, gives
     * false.
     */
    public boolean isDownloadDone() {
        return status == 1 ||
                Downloads.Impl.isStatusPause(status) ||
                Downloads.Impl.isStatusSuccess(status);
    }

    public void cancelDownload() {
        // Resetting here gives the next beginDownload its full four re-enqueues.
        retryCounter.set(0);
        ThreadUtils2.runOnBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils2.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The notification is cancelled on the main thread; the provider cancel runs
                // separately in the background.
                DownloadNotifier.getInstance().cancel();
            }
        });
    }

    public void pauseDownload() {
        if (isInstalledState(status)) return;
        ThreadUtils2.runOnBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Same id recovery as resumeDownload, so a task that never enqueued can still
                // pause an existing provider entry.
                if (downloadId <= 1) {
                    long dId = DownloadUtils.findDownloadId(packageName, productId);
                    downloadId = dId;
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    public void updateProgress(final long current, final long total) {
        ThreadUtils2.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Every label is replaced with the progress text unless it already equals one
                // particular label, which is left alone.
                for (AdWidgetView adWidgetView : listeners) {
                    CharSequence charSequence = adWidgetView.getText();
                    String curText = charSequence.toString();
                    if (!Base64DecryptUtils.decrypt(new byte[]{}, 220).equals(curText)) {
                        adWidgetView.setInstallText(Base64DecryptUtils.decrypt(new byte[]{}, 185));
                    }
                }
                // Guards the division. Example: current 25 000 000 of total 100 000 000 gives 25;
                // integer division truncates, so 99.9 % shows as 99.
                if (total <= 0) return;
                DownloadNotifier.getInstance().updateProgress(current * 100 / total, adModel.getIconUrl(), productId);
            }
        });
    }

    public void startInstall() {
        try {
            status = 200;
            // The path comes from the download cache for productId, not from the app info's
            // apkPath.
            String apkPath = DownloadUtils.getCachePath(AdManager2.getInstance().getContext(), productId);
            ThreadUtils2.runOnMain(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdWidgetView adWidgetView : listeners) {
                        adWidgetView.setInstallText(HexDecryptUtils.decrypt(new byte[]{}, 83));
                    }
                }
            });
            AdReportUtils.reportInstallStart(adModel);
            // installMode and installPending are set before launching, so computeDownloadState
            // reports 6 and the delayed checks see a pending install.
            installMode = 1;
            installPending = true;
            // From API 24 on, the file goes out through a content URI with a read grant; older
            // systems get a path-based URI.
            if (Build.VERSION.SDK_INT >= 24) {
                installApk(AdManager2.getInstance().getContext(), apkPath);
            } else {
                openInstaller(AdManager2.getInstance().getContext(), apkPath);
            }

            scheduleChecks();
            alreadyInstalled = true;
        } catch (Exception ignored) {
        }

    }

    private void markInstalled() {
        ThreadUtils2.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdWidgetView adWidgetView : listeners) {
                    adWidgetView.setInstallText(Base64DecryptUtils.decrypt(new byte[]{}, 105));
                }
            }
        });
        // The installed report goes out once until startDownloadAsync clears the flag; installMode
        // 2 makes computeDownloadState return 7.
        if (!installTipShown) {
            installTipShown = true;
            AdReportUtils.reportInstalled(adModel, 1);
        }
        installMode = 2;
        listeners.clear();
        DownloadCache.getInstance().remove(productId);
    }

    public void checkInstalled() {
        installPending = false;
        // Asks PackageUtils about productId; a positive answer settles the task as installed.
        if (PackageUtils.isInstalled(AdManager2.getInstance().getContext(), productId)) {
            markInstalled();
            return;
        }
        if (adModel != null && adModel.getAppInfo() != null) {
            long fileSize = adModel.getAppInfo().getFileSize();
            boolean alreadyCached = FileCacheManager.getInstance().isCached(AdManager2.getInstance().getContext(), productId, fileSize);
            // If the file is cached but no install has been tried, the installer is launched now.
            if (alreadyCached && !alreadyInstalled) {
                startInstall();
            }
        }
    }

    /**
     * Acts only while an install is pending. It cancels the 3-second check and reports 1;
     * cancelPoll reports 0, so each pending install gets one of the two from these paths.
     */
    public void abortInstall() {
        if (!installPending) return;
        installPending = false;
        ThreadUtils2.cancel(progressCheckTask);
        AdReportUtils.reportStatus(adModel, 1);
    }

    public void setStatus(final int s) {
        // Ignored while paused, so a paused state lasts until onStatusChanged or beginDownload
        // overwrites it.
        if (Downloads.Impl.isStatusPause(status)) return;
        status = s;
        ThreadUtils2.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdWidgetView adWidgetView : listeners) {
                    adWidgetView.setInstallText(Base64DecryptUtils.decrypt(new byte[]{}, 116));
                }
            }
        });
        AdReportUtils.reportStatusUpdate(adModel, sessionId);
    }

    /**
     * Cancels the runnable that called it, then settles to either 200 plus markInstalled or 1 plus
     * resetDownload.
     */
    private void finishAndReset(Runnable runnable) {
        ThreadUtils2.cancel(runnable);
        if (PackageUtils.isInstalled(AdManager2.getInstance().getContext(), productId)) {
            status = 200;
            markInstalled();
        } else {
            status = 1;
            resetDownload();
        }
    }

    public int computeDownloadState() {
        // Refreshes status from the provider on every call, overwriting whatever was set locally.
        status = DownloadUtils.queryStatusByUri(productId);
        if (adModel != null && adModel.getAppInfo() != null) {
            AdAppInfo appInfo = adModel.getAppInfo();
            boolean alreadyCached = FileCacheManager.getInstance().isCached(AdManager2.getInstance().getContext(), productId, appInfo.getFileSize());
            if (alreadyCached) {
                // A cached file wins over the provider status: 7 once installed, 6 while
                // installing, otherwise 4. Example: cached with installMode 1 gives 6 even if the
                // provider reports an error.
                return installMode == 2 ? 7 : (installMode == 1 ? 6 : 4);
            }
        }

        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installMode == 2) {
                return 7;
            }
            if (installMode == 1) {
                return 6;
            }
            if (installMode == 0) {
                return 4;
            }
        } else {
            if (Downloads.Impl.isStatusError(status)) {
                return 5;
            }
            if (Downloads.Impl.isStatusPause(status)) {
                return 2;
            }
            // Tested before the generic downloading check, so 190 gets its own result 8.
            if (status == 190) {
                return 8;
            }
            if (Downloads.Impl.isDownloading(status)) {
                return 3;
            }
        }

        // Falls through to 1 for codes that match none of the checks.
        return 1;
    }

    /**
     * Holds the task weakly so a pending 3-second post doesn't keep it alive; if it has been
     * collected, the run does nothing.
     */
    public static class ProgressCheckTask extends SafeRunnable {
        private WeakReference<AppDownloadTask> mTaskRef;

        public ProgressCheckTask(AppDownloadTask task) {
            mTaskRef = new WeakReference<>(task);
        }

        @Override
        public void safelyRun() {
            AppDownloadTask task = mTaskRef.get();
            if (task == null) return;
            task.cancelPoll(this);
        }
    }

    private void cancelPoll(ProgressCheckTask t) {
        ThreadUtils2.cancel(t);
        // Reports 0 only if no other path has already cleared the pending install.
        if (!installPending) return;
        installPending = false;
        AdReportUtils.reportStatus(adModel, 0);
    }

    /**
     * One instance per task, so scheduleChecks and ThreadUtils2.cancel refer to the same runnable.
     */
    private ProgressCheckTask progressCheckTask = new ProgressCheckTask(this);

    /**
     * Like ProgressCheckTask, weakly held; after 10 minutes it hands control to finishAndReset.
     */
    public static class PollTask extends SafeRunnable {
        private WeakReference<AppDownloadTask> mTaskRef;

        public PollTask(AppDownloadTask task) {
            this.mTaskRef = new WeakReference<>(task);
        }

        @Override
        public void safelyRun() {
            AppDownloadTask task = mTaskRef.get();
            if (task == null) return;
            task.finishAndReset(this);
        }
    }

    private PollTask pollTask = new PollTask(this);

    /**
     * Enqueues with the package name, the encoded product id, the integer 3 and the raw product
     * id; if an exception occurs, downloadId keeps its previous value.
     */
    private void enqueueDownload() {
        try {
            ContentValues values = new ContentValues();
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), packageName);
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 164));
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 220), DownloadUtils.encodeName(this.productId));
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 41), Integer.valueOf(3));
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 104), this.productId);
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception ignored) {
        }
    }


    /**
     * Enqueues a new download without looking up an existing entry; timeoutTask uses it for
     * retries.
     */
    public void resetAsync() {
        ThreadUtils2.runOnBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                enqueueDownload();
            }
        });
    }

    public void startDownloadAsync() {
        ThreadUtils2.runOnBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                long downloadId = DownloadUtils.findDownloadId(packageName, productId);
                AppDownloadTask.this.downloadId = downloadId;

                // -1 means the provider has no entry: a found entry is resumed and marked 192, and
                // otherwise a new one is enqueued with a toast on the main thread.
                if (downloadId != -1) {
                    resumeDownload();
                    onStatusChanged(192);
                } else {
                    installTipShown = false;
                    enqueueDownload();
                    ThreadUtils2.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            showToast(apkPath);
                        }
                    });
                }
            }
        });
    }


    /**
     * Shows hint followed by a fixed suffix, with the same empty and null-context checks as
     * showToast.
     */
    public void showToastWithSuffix(String hint) {
        Context context = AdManager2.getInstance().getContext();
        if (!TextUtils.isEmpty(hint) && context != null) {
            Toast.makeText(context, hint + Base64DecryptUtils.decrypt(new byte[]{}, 52), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The authority is the host package name plus a suffix, and the read grant lets the installer
     * open the URI. FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
     */
    public void installApk(Context context, String filePath) {
        Uri uri = ApkUriProvider.getUri(context, context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 239), new File(filePath));
        Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 16));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, Base64DecryptUtils.decrypt(new byte[]{}, 186));
        context.startActivity(intent);
    }

    /**
     * Builds the data URI by joining a prefix with the raw file path.
     */
    private void openInstaller(Context context, String filePath) {
        Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 28));
        intent.setDataAndType(Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 166) + filePath), HexDecryptUtils.decrypt(new byte[]{}, 97));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Resets views and the notification, cancels provider downloads for productId, and arms the 15
     * s timeoutTask.
     */
    public void beginDownload(int s) {
        status = s;
        ThreadUtils2.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdWidgetView adWidgetView : listeners) {
                    adWidgetView.setInstallText(Base64DecryptUtils.decrypt(new byte[]{}, 223));
                }
                DownloadNotifier.getInstance().cancel();
            }
        });
        DownloadUtils.cancelDownloads(productId);
        ThreadUtils2.runOnMainDelayed(timeoutTask, 15000L);
    }

    public boolean tryStart(int s, String filePath) {
        if (adModel != null && adModel.getAppInfo() != null) {
            AdAppInfo appInfo = adModel.getAppInfo();
            long fileSize = appInfo.getFileSize();
            // The file at filePath must match the expected size and be recorded in the cache;
            // otherwise beginDownload(495) runs and false is returned. A null model skips this
            // check.
            if (!FileCacheManager.getInstance().verifyFile(AdManager2.getInstance().getContext(), filePath, fileSize)
                    || !FileCacheManager.getInstance().put(AdManager2.getInstance().getContext(), productId, fileSize)) {
                beginDownload(495);
                return false;
            }
        }
        status = s;
        boolean inFg = ActivityStateManager.getInstance().isForeground();
        // Installs now only when in the foreground; otherwise checkInstalled can launch it later
        // from the cached file.
        if (inFg) startInstall();
        // The provider entry is cancelled either way, which also resets the retry counter.
        cancelDownload();
        return true;
    }

    public boolean isIdle() {
        return status == 1;
    }
}
