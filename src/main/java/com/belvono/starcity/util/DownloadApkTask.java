/*
 * Downloads an APK from the URL passed to execute, saves it in a temp directory and hands it to
 * the package installer. doInBackground streams the body to disk on a worker thread and publishes
 * byte counts, at most about every 500 ms, which onProgressUpdate forwards to a
 * DownloadNotification. onPostExecute then shows the installer, a failure toast or a cancel toast.
 * onCancelled goes through the same path, so the notification is cleared whether the task finishes
 * or is cancelled. The context and notification helper are fixed at construction and shared by all
 * callbacks.
 */
package com.belvono.starcity.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.belvono.starcity.R;
import com.belvono.starcity.util.ui.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包apk文件
 */
public class DownloadApkTask extends AsyncTask<String, Integer, String> {

	private final String TAG = "DownloadApk";

	private Context mContext;
	/**
	 * Created once per task and updated only from the UI-thread callbacks, so its builder is never
	 * touched by the worker thread.
	 */
	private DownloadNotification mNotification;

	/**
	 * Minimum milliseconds between two progress publications inside the download loop.
	 */
	private static final long UPDATE_TIME_INTERVAL = 500;

	public DownloadApkTask(Context context) {
		mContext = context;
		mNotification = new DownloadNotification(context);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);

		Log.d(TAG, "progress:" + values[0] + ", " + (((double)values[0] + 0.1) / values[1]) + "%");
		// values[0] is bytes written so far and values[1] is the content length, both in bytes;
		// the notification converts them to MiB for display.
		mNotification.notify(mContext, values[0], values[1]);
	}

	/**
	 * Runs on the worker thread with params[0] as the URL. It returns an empty string on a non-200
	 * response, too little space, cancellation or any exception, and the absolute path of the
	 * saved file otherwise.
	 */
	@Override
	protected String doInBackground(String... params) {
		String result = "";

		// result is the saved apk file path, empty if nothing was downloaded
		String url = params[0];
		Log.d(TAG, "start download:\nurl=" + url);
		InputStream is = null;
		OutputStream os = null;
		HttpURLConnection conn = null;
		try {
			URL apkUrl = new URL(url);
			conn = (HttpURLConnection) apkUrl.openConnection();
			conn.connect();
			int code = conn.getResponseCode();
			// Returns before any file is touched; the finally block still disconnects.
			if (code != HttpURLConnection.HTTP_OK) {
				return "";
			}

			// HttpURLConnection reports -1 here when the server sends no length.
			int size = conn.getContentLength();
			// A fixed file name means each download replaces the previous one, so a stale file is
			// deleted first.
			File apkFile = new File(getTempDir(mContext), "cp.apk");
			if (apkFile.exists()) {
				apkFile.delete();
			}

			// check the available space
			StatFs statFs = new StatFs(getTempDir(mContext).getPath());
			// Both factors are cast to long before multiplying, because an int product would
			// overflow: 4096-byte blocks times 1,000,000 free blocks is 4,096,000,000, above the
			// int maximum of 2,147,483,647.
			long diskLeft = (long) statFs.getBlockSize() * (long) statFs.getAvailableBlocks();
			// The download is abandoned unless the free byte count, taken as an absolute value, is
			// strictly larger than the reported size.
			if (Math.abs(diskLeft) <= size) {
				Log.d(TAG, "not enough space, require " + size + " bytes, "
						+ "while only " + diskLeft + "bytes available, file=" + apkFile.getAbsolutePath());
				return "";
			}

			// start download
			is = conn.getInputStream();
			os = new FileOutputStream(apkFile);
			byte[] bytes = new byte[1024];
			// The first chunk is read before the loop, so each iteration writes the chunk it holds
			// and then reads the next one; -1 ends the loop.
			int length = is.read(bytes);
			int msgCount = 0;
			// Publishing 0 right away makes the notification show its bar before any data arrives.
			publishProgress(new Integer[]{msgCount, size});
			long startTime = System.currentTimeMillis();

			long timeDiff = 0;
			while (length != -1) {
				// cancel
				if ( isCancelled() ) {
					os.close();
					is.close();
					Log.d(TAG, "download cancelled");
					return "";
				}

				os.write(bytes, 0, length);
				msgCount += length;
				length = is.read(bytes);
				// timeDiff is updated after this check, so it holds the elapsed time as of the
				// previous chunk; the clock restarts only when a publication is made.
				if (timeDiff > UPDATE_TIME_INTERVAL) {
					publishProgress(new Integer[]{msgCount, size});
					startTime = System.currentTimeMillis();
				}
				timeDiff = System.currentTimeMillis() - startTime;
			}
			// Closing here, before the path is taken, makes the file complete before the installer
			// reads it; the finally block closes again harmlessly.
			os.close();
			is.close();

			result = apkFile.getAbsolutePath();
		} catch (Exception e) {
			Log.d(TAG, "auto download cp apk failed:" + e.getMessage());
		} finally {
			// Each close has its own try, so a failure closing one stream cannot skip the other
			// stream or the disconnect.
			try {
				if (os != null) os.close();
			} catch (IOException ignored) {
			}
			try {
				if (is != null) is.close();
			} catch (IOException ignored) {
			}
			if (conn != null) conn.disconnect();
		}

		return result;
	}

	/**
	 * Uses a "temp" folder in the first external cache directory if one is reported, and falls
	 * back to the internal cache directory. The mkdirs result is ignored, because it is also false
	 * when the folder already exists.
	 */
	private File getTempDir(Context context) {
		// NOTE: prefer external cache dir; fallback to internal-only cacheDir
		File[] extCacheDirs = ContextCompat.getExternalCacheDirs(context);
		File tempDir;
		if (extCacheDirs != null && extCacheDirs.length > 0) {
			tempDir = new File(extCacheDirs[0], "temp");
		} else {
			tempDir = context.getCacheDir();
		}

		tempDir.mkdirs();
		return tempDir;
	}

	/**
	 * Picks one outcome: cancelled, empty result meaning failure, or a path to install. The
	 * notification is cancelled afterwards in every case.
	 */
	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);

		// download canceled
		if ( isCancelled() ) {
			ToastUtil.showMessage(mContext, R.string.cancel_update);
		}
		// install or alert fail
		else if (TextUtils.isEmpty(s)) {
			mNotification.notifyComplete(mContext, false);
			ToastUtil.showMessage(mContext, R.string.auto_update_failed);
		} else {
			mNotification.notifyComplete(mContext, true);
			Intent intent = new Intent();
			// The flag is needed because mContext need not be an Activity, and starting an
			// activity from a non-Activity context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			intent.setDataAndType(Uri.parse("file://" + s), "application/vnd.android.package-archive");
			mContext.startActivity(intent);
		}
		// cancel the notification once the download process has ended
		mNotification.cancel(mContext);
	}

	/**
	 * While cancelled, isCancelled is true, so onPostExecute takes its first branch, shows the
	 * cancel toast and still removes the notification.
	 */
	@Override
	protected void onCancelled(String s) {
		onPostExecute(s);
	}
}
