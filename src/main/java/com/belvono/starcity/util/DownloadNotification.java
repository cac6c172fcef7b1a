/*
 * Drives a single download notification. The constructor builds it once and keeps the builder, and
 * later calls only change its text and progress bar. notify shows bytes as MiB with a bar,
 * notifyComplete swaps in a success or failure text without a bar, and cancel removes it. Every
 * post and cancel uses the same tag and id, so each update replaces the previous notification
 * rather than adding another. Dismissing it sends the CANCEL_UPDATE_APP broadcast.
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
import android.support.v4.app.NotificationCompat;

import com.belvono.starcity.R;

import java.text.NumberFormat;

public class DownloadNotification {


	public static final String DOWNLOAD_APP = "com.belvono.starcity.app.DOWNLOAD_APP";
	public static final String CANCEL_UPDATE_APP = "com.belvono.starcity.app.CANCEL_UPDATE_APP";

	/**
	 * Used together with id 0, or through its hashCode on old platforms, to address the one
	 * notification both when posting and when cancelling.
	 */
	private static final String NOTIFICATION_TAG = "Download";

	/**
	 * Kept between calls so each update rebuilds the notification with the earlier settings
	 * intact.
	 */
	private NotificationCompat.Builder mBuilder;
	/**
	 * Always prints at least two decimals, so 1.5 becomes "1.50".
	 */
	private NumberFormat mFormat;

	public DownloadNotification(Context context) {
		Resources res = context.getResources();
		Bitmap picture = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher);
		String ticker = res.getString(R.string.update_app);
		String title = ticker;
		// Placeholder text with two "0" values until the first progress report arrives.
		String text = res.getString(R.string.downloading_app, "0", "0");

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

		// setProgress(0, 0, false) shows no bar at first. The delete intent is FLAG_ONE_SHOT, so
		// its broadcast can be sent only once.
		mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(getNotificationIcon())
				.setContentTitle(title)
				.setContentText(text)
				.setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.setContentIntent(pendingIntent)
				.setDeleteIntent(PendingIntent.getBroadcast(context, 0, new Intent(CANCEL_UPDATE_APP), PendingIntent.FLAG_ONE_SHOT))
				.setLargeIcon(picture)
				.setTicker(ticker)
				.setProgress(0, 0, false)
				.setAutoCancel(true);

		mFormat = NumberFormat.getNumberInstance();
		mFormat.setMinimumFractionDigits(2);
	}

	private int getNotificationIcon() {
		// From Lollipop on, a separate small icon resource is used; earlier versions use the
		// launcher icon.
		boolean whiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
		return whiteIcon ? R.drawable.mipush_small_notification : R.mipmap.ic_launcher;
	}

	// sizes are in bytes. 1 MiB = 2^20 bytes = 1048576 bytes
	public void notify(Context context, int progress, int max) {
		// Byte counts are divided by 1048576, so 3,145,728 of 10,485,760 bytes is shown as "3.00"
		// of "10.00".
		Resources res = context.getResources();
		String text = res.getString(R.string.downloading_app, mFormat.format(progress/1048576f), mFormat.format(max/1048576f));
		mBuilder.setContentText(text)
				.setProgress(max, progress, false);
		notify(context, mBuilder.build());
	}

	/**
	 * Replaces the progress text with a success or failure message. Setting progress to (0, 0)
	 * removes the bar.
	 */
	public void notifyComplete(Context context, boolean success) {
		Resources res = context.getResources();
		String text = res.getString(success ? R.string.download_success : R.string.download_failed);
		mBuilder.setContentText(text)
				.setProgress(0, 0, false);
		notify(context, mBuilder.build());
	}

	@TargetApi(5)
	private void notify(Context context, Notification notification) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// API 5 and later post by tag and id. Older versions post under the tag's hashCode, and
		// cancel follows the same branch so it removes the same notification.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			nm.notify(NOTIFICATION_TAG, 0, notification);
		} else {
			nm.notify(NOTIFICATION_TAG.hashCode(), notification);
		}
	}

	@TargetApi(5)
	public void cancel(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			nm.cancel(NOTIFICATION_TAG, 0);
		} else {
			nm.cancel(NOTIFICATION_TAG.hashCode());
		}
	}
}
