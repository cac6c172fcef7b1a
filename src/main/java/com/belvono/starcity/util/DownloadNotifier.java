/*
 * Manages one update-download notification, identified by tag "Download" and id 0. The constructor
 * prepares a builder with title, icons, a no-op tap intent and a delete intent that broadcasts the
 * cancel-update action. showProgress and showResult modify that same builder and repost under the
 * same tag and id, so each post replaces the last. cancelNotification removes it.
 */
package com.belvono.starcity.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.belvono.starcity.R;

import java.text.NumberFormat;

public class DownloadNotifier {
    private static final String NOTIFICATION_TAG = "Download";
    public static final String ACTION_DOWNLOAD_APP = "com.belvono.starcity.app.DOWNLOAD_APP";
    public static final String ACTION_CANCEL_UPDATE_APP = "com.belvono.starcity.app.CANCEL_UPDATE_APP";

    private NumberFormat numberFormat;
    private android.support.v4.app.NotificationCompat.Builder builder;

    public DownloadNotifier(Context context) {
        Resources resources = context.getResources();
        Bitmap icon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher);
        CharSequence title = resources.getString(R.string.update_app);
        CharSequence contentText = resources.getString(R.string.downloading_app, "0", "0");

        // The Intent is empty, so the notification has a tap action but it names no component.
        PendingIntent emptyPending = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        // Swiping the notification away broadcasts ACTION_CANCEL_UPDATE_APP. FLAG_ONE_SHOT lets
        // this PendingIntent be sent only once.
        PendingIntent cancelPending = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_CANCEL_UPDATE_APP), PendingIntent.FLAG_ONE_SHOT);

        builder = new android.support.v4.app.NotificationCompat.Builder(context).setSmallIcon(getIconRes())
                .setContentTitle(title)
                .setContentText(contentText)
                .setPriority(0)
                .setContentIntent(emptyPending)
                .setDeleteIntent(cancelPending)
                .setLargeIcon(icon)
                .setTicker(title)
                .setProgress(0, 0, false)
                .setOnlyAlertOnce(true);

        // Always shows exactly two decimals. For example, 1,572,864 bytes / 1048576 = 1.5, shown
        // as "1.50" with the locale's separator.
        numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
    }

    private int getIconRes() {
        // From Lollipop, small icons are drawn as silhouettes, so a dedicated small drawable is
        // used; older versions use the launcher icon.
        boolean tint = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (tint) {
            return R.drawable.mipush_small_notification;
        } else {
            return R.mipmap.ic_launcher;
        }
    }

    public void showProgress(Context context, int progress, int contentLength) {
        Resources resources = context.getResources();

        // Byte counts are shown as MiB. The bar uses contentLength as its maximum and progress as
        // its position.
        CharSequence contentText = resources.getString(R.string.downloading_app,
                numberFormat.format(progress / 1048576f),
                numberFormat.format(contentLength / 1048576f));

        builder.setContentText(contentText)
                .setProgress(contentLength, progress, false);
        postNotification(context, builder.build());
    }

    public void showResult(Context context, boolean completed) {
        Resources resources = context.getResources();

        CharSequence contentText = resources.getString(completed
                ? R.string.download_success : R.string.download_failed);
        // A maximum of 0 with indeterminate false hides the progress bar.
        builder.setContentText(contentText).setProgress(0, 0, false);
        postNotification(context, builder.build());
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private void postNotification(Context context, Notification notification) {
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tagged notify exists from API 5; older versions use the tag's hash as the id.
        // cancelNotification branches the same way, so it always removes the notification this
        // posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            notificationManager.notify(NOTIFICATION_TAG, 0, notification);
        } else {
            notificationManager.notify(NOTIFICATION_TAG.hashCode(), notification);
        }
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public void cancelNotification(Context context) {
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            notificationManager.cancel(NOTIFICATION_TAG, 0);
        } else {
            notificationManager.cancel(NOTIFICATION_TAG.hashCode());
        }
    }
}
