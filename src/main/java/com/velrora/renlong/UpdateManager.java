/*
 * checkUpdate stores the force flag and the package address, which downloadPackage and update
 * later rely on, so the calls go in that order. Each network step runs on a new thread, and its
 * result reaches the callback only through mHandler, on the main looper. A failed check only logs
 * and calls back nothing. A failed download calls back with its error text.
 */
package com.velrora.renlong;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

/**
 * Checks the update server for a newer version, downloads its package into the app's files and
 * hands it to the system installer. The manifest's meta-data "update_url" is the address of a
 * JSON description: versionCode, force, info (the prompt's text) and url (the package, relative
 * to the description or absolute). The network work runs on a thread of its own; the callbacks
 * arrive on the main thread.
 */
public class UpdateManager {

	public interface UpdateCallback {
		void downloadProgressChanged(int progress);

		void downloadCompleted(Boolean isForce, Boolean success, CharSequence error);

		void downloadCanceled();

		void checkUpdateCompleted(Boolean isForce, CharSequence updateInfo);
	}

	private static final String TAG = "UpdateManager";
	private static final String PACKAGE_FILE = "update.apk";

	private final Context mContext;
	private final UpdateCallback mCallback;
	/**
	 * Bound to the main looper so that every callback runs on the main thread, whichever thread
	 * posts it.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Written by the check thread, then read by the download thread and by the posted callbacks.
	 */
	private boolean mForce = false;
	private URL mPackageUrl = null;

	public UpdateManager(Context context, UpdateCallback callback) {
		mContext = context;
		mCallback = callback;
	}

	/** Asks the server for its newest version; only a higher version code than ours prompts. */
	public void checkUpdate() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					PackageManager pm = mContext.getPackageManager();
					String pkg = mContext.getPackageName();
					// A missing meta-data bundle or a missing update_url key throws here. The
					// exception ends in the catch below, which leaves only a log line.
					URL url = new URL(pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA).metaData.getString("update_url"));
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					// The description is read without progress, so no progress callbacks fire
					// during the check.
					copy(url.openConnection(), body, false);
					JSONObject json = new JSONObject(body.toString("UTF-8"));
					int installed = pm.getPackageInfo(pkg, 0).versionCode;
					// An equal version does not prompt. With version code 1 installed, a server
					// answer of 1 only logs, and an answer of 2 goes on to the prompt.
					if (json.getInt("versionCode") <= installed) {
						Log.i(TAG, "no newer version than " + installed);
						return;
					}
					mForce = json.optBoolean("force");
					mPackageUrl = new URL(url, json.getString("url"));
					final String info = json.optString("info");
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mCallback.checkUpdateCompleted(mForce, info);
						}
					});
				} catch (Exception e) {
					Log.i(TAG, "update check failed: " + e);
				}
			}
		}).start();
	}

	/** Fetches the package that the last check found, telling its progress from 0 to 100. */
	public void downloadPackage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String error = null;
				try {
					// openFileOutput in private mode replaces any earlier update.apk. If no check
					// has found a package, mPackageUrl is null and the call throws, which is
					// reported below as a failed download.
					copy(mPackageUrl.openConnection(), mContext.openFileOutput(PACKAGE_FILE, Context.MODE_PRIVATE), true);
				} catch (Exception e) {
					error = e.toString();
					Log.i(TAG, "download failed: " + error);
				}
				// Copied into a final local so the posted Runnable can read it.
				final String reason = error;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Success means no exception was caught. The same text is passed as the
						// error when the download failed.
						mCallback.downloadCompleted(mForce, reason == null, reason);
					}
				});
			}
		}).start();
	}

	/** Hands the downloaded package to the system installer. */
	public void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Points at the same file in getFilesDir that openFileOutput wrote.
		intent.setDataAndType(Uri.fromFile(new File(mContext.getFilesDir(), PACKAGE_FILE)),
				"application/vnd.android.package-archive");
		// Needed because mContext need not be an activity, and starting an activity from another
		// context needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/** Copies the answer into out; with progress, posts each new percentage, ending at 100. */
	private void copy(URLConnection conn, OutputStream out, boolean progress) throws Exception {
		// Starting at -1 makes the first percentage always differ, so 0 or the first value is
		// posted.
		int posted = -1;
		// Both streams are closed even when reading fails. For an HTTP 404,
		// HttpURLConnection.getInputStream throws, and out is closed anyway.
		try (OutputStream o = out; InputStream in = conn.getInputStream()) {
			// This is -1 when the server sends no length. Percent then stays at posted and nothing
			// is posted inside the loop.
			int length = conn.getContentLength();
			byte[] buf = new byte[8192];
			long read = 0;
			int n;
			while ((n = in.read(buf)) > 0) {
				o.write(buf, 0, n);
				read += n;
				// read is a long, so read*100 cannot overflow. For a 300000-byte package, the
				// first 8192 bytes give 819200/300000, which is 2.
				int percent = length > 0 ? (int) (read * 100 / length) : posted;
				if (progress && percent != posted) {
					posted = percent;
					postProgress(percent);
				}
			}
		}
		// Guarantees one final 100, for example after an unknown length where nothing was posted
		// in the loop.
		if (progress && posted != 100) {
			postProgress(100);
		}
	}

	private void postProgress(final int percent) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mCallback.downloadProgressChanged(percent);
			}
		});
	}
}
