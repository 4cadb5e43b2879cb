/*
 * Shows a single download-progress notification for one task at a time. init stores the
 * NotificationManager and Context. updateProgress builds the channel and builder once, picks a
 * large icon and posts under id 11. cancel removes that id and frees the task slot. The
 * singleton's fields are shared by every caller, so a second task's progress is dropped until
 * cancel runs.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobad.R;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.util.DrawableUtils;

public class DownloadNotifier {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built object.
     */
    private static volatile DownloadNotifier instance;
    private NotificationManager notificationManager;
    private Notification.Builder builder;
    private NotificationChannel channel;
    private Bitmap largeIcon;
    private Context context;
    private String taskId = "";
    private String iconUrl;


    private DownloadNotifier() {
    }

    public static DownloadNotifier getInstance() {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before updateProgress; until then updateProgress returns without posting anything.
     */
    public void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 70));
        this.context = context;
    }

    public void updateProgress(float progress, String url, String taskId) {
        if (notificationManager == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // An empty taskId means no task owns the notification; e.g. after updates for "a", calls
        // for "b" return here until cancel resets it.
        if (!TextUtils.isEmpty(this.taskId) && !this.taskId.equals(taskId)) {
            //禁止第二条通知显示
            return;
        }
        this.taskId = taskId;
        // Channels exist only from API 26; this one is created once and reused, with lights,
        // vibration and sound off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (channel == null) {
                channel = new NotificationChannel(HexDecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 135), NotificationManager.IMPORTANCE_DEFAULT);
                // Configure the notification channel.
                channel.setDescription(Base64DecryptUtils.decrypt(new byte[]{}, 151));
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // Built once and reused, so later calls only change the title, the progress and possibly
        // the icon.
        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, HexDecryptUtils.decrypt(new byte[]{}, 239));
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setAutoCancel(false)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }
        // A new non-empty url reloads the bitmap from FileCache; an empty url keeps the previous
        // iconUrl.
        if (!TextUtils.isEmpty(url)) {
            if (!url.equals(iconUrl)) {
                iconUrl = url;
                largeIcon = FileCache.getInstance().getBitmap(iconUrl);
            }
        }
        // The builder gets a large icon only in this branch, when none was loaded yet;
        // DrawableUtils supplies the fallback bitmap.
        if (largeIcon == null) {
            largeIcon = FileCache.getInstance().getBitmap(iconUrl);
            if (largeIcon == null) {
                largeIcon = DrawableUtils.getBitmap(context, Base64DecryptUtils.decrypt(new byte[]{}, 23));
            }
            builder.setLargeIcon(largeIcon);
        }

        if (builder == null || notificationManager == null) {
            return;
        }

        // Progress is truncated to int for both the title and the bar, e.g. 42.7 shows as 42 out
        // of 100.
        final String content = HexDecryptUtils.decrypt(new byte[]{}, 130) + (int) progress + HexDecryptUtils.decrypt(new byte[]{}, 148);
        builder.setContentTitle(content);
        builder.setProgress(100, (int) progress, false);
        // Id 11 is also the id that cancel removes, so each update replaces the same notification.
        notificationManager.notify(11, builder.build());

    }

    public void cancel() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        taskId = "";
    }


}
