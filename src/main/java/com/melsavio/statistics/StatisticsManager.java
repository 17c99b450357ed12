/*
 * Singleton that decides when to upload stored events and starts at most one UploadTask at a time
 * on the worker handler. It also hands out lazily created, process-wide stores: a
 * ProviderStatsStore when the statistics provider is installed and a FileStatsStore otherwise. The
 * uploading flag is set before the task is posted and cleared by the task itself. The last upload
 * time is cached here and written through to the chosen store.
 */
package com.melsavio.statistics;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import com.melsavio.http.HttpResponse;
import com.melsavio.net.WorkerHub;
import com.melsavio.utils.network.NetworkUtils;

public class StatisticsManager {

	private static StatisticsManager instance = null;
	private static Object lock = new Object();
	private static ProviderStatsStore providerStore = null;
	private static FileStatsStore fileStore = null;

	/**
	 * Double-checked creation under lock; calls after the first ignore their context argument.
	 */
	public static StatisticsManager getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new StatisticsManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the provider's reported version. It returns 0 when the query gives no cursor or a
	 * version of 0 or less, and -1 when the query or read throws.
	 */
	private static int getProviderVersion(Context context) {
		String cz_path_get_version = "content://com.melsavio.provider.statistics/get_version";
		int version = -1;
		try {
			ContentResolver resolver = context.getContentResolver();
			Uri uri = Uri.parse(cz_path_get_version);
			Cursor cursor = resolver.query(uri, null, null, null, null);
			if (cursor == null) {
				return 0;
			}
			try {
				cursor.moveToFirst();
				version = cursor.getInt(0);
			} finally {
				cursor.close();
			}
			if (version <= 0)
				version = 0;
		} catch (Exception e) {
			version = -1;
			// ignore
		}
		return version;
	}

	private static final String SYSTEM_PROVIDER_PACKAGE = "com.melsavio.provider.statistics";
	private static final String SYSTEM_PROVIDER_CLASS = SYSTEM_PROVIDER_PACKAGE + ".CZStatisticsProvider";

	/**
	 * Looks up the provider component by package and class name; returns true only when the
	 * package manager knows it.
	 */
	private static boolean hasProvider(Context context) {
		PackageManager pm = context.getPackageManager();
		ComponentName cn = new ComponentName(SYSTEM_PROVIDER_PACKAGE, SYSTEM_PROVIDER_CLASS);
		try {
			ProviderInfo info = pm.getProviderInfo(cn, 0);
			return info != null;
		} catch (PackageManager.NameNotFoundException e) {
			// provider not installed
		}
		return false;
	}

	public static final int CHOICE_AUTO = 1;
	public static final int CHOICE_PROVIDER = 2;
	public static final int CHOICE_FILE = 3;

	public static StatsStore selectStore(Context context, int which) {
		StatsStore store = null;
		// Values outside 1 to 3, such as 0 or 7, fall back to CHOICE_AUTO.
		if (which < CHOICE_AUTO || which > CHOICE_FILE)
			which = CHOICE_AUTO;

		switch (which) {
			case CHOICE_AUTO:
				// AUTO picks the provider only if it is installed and reports a positive version;
				// a version of 0 or -1 falls back to the file store.
				if (hasProvider(context) && getProviderVersion(context) > 0) {
					store = getProviderStore(context);
				} else {
					store = getFileStore(context);
				}
				break;
			case CHOICE_PROVIDER:
				// CHOICE_PROVIDER returns null when the provider is not installed, so callers must
				// handle null.
				if (hasProvider(context))
					store = getProviderStore(context);
				break;
			case CHOICE_FILE:
				store = getFileStore(context);
				break;
		}
		return store;
	}


	private static StatsStore getFileStore(Context context) {
		if (fileStore == null) {
			synchronized (lock) {
				if (fileStore == null) {
					fileStore = new FileStatsStore(context);
				}
			}
		}
		return fileStore;
	}


	private static StatsStore getProviderStore(Context context) {
		if (providerStore == null) {
			synchronized (lock) {
				if (providerStore == null) {
					providerStore = new ProviderStatsStore(context);
				}
			}
		}
		return providerStore;
	}


	/**
	 * True from startUpload until UploadTask.run finishes; prevents overlapping uploads.
	 */
	final AtomicBoolean uploading = new AtomicBoolean(false);
	final Context context;
	private final boolean useProvider;


	private StatisticsManager(Context context) {
		this.context = context.getApplicationContext();
		// Only a context whose package name is "android" goes through the provider, while it is
		// installed; every other context uses the local file.
		useProvider = "android".equals(context.getPackageName());
	}

	public void uploadIfNeeded() {
		if (uploading.get() || context == null)
			return;

		if (!shouldUpload())
			return;

		startUpload();
	}

	private boolean shouldUpload() {
		long last = getLastUploadTime();
		// A negative stored time, such as -1 when none was ever saved, triggers an upload at once.
		if (last < 0)
			return true;
		// Uploads whenever Wi-Fi is connected, when the clock is earlier than the stored time, or
		// when more than 28,800,000 ms have passed. For example, on mobile data a last upload 9
		// hours ago returns true and one 2 hours ago returns false.
		final long now = System.currentTimeMillis();
		// if 8 hours passed
		return NetworkUtils.isWifiConnected(context) || now < last || now - last > 8 * 60 * 60 * 1000;
	}


	private void startUpload() {
		// compareAndSet checks and sets the flag in one atomic step, so two callers that both pass
		// the get() check in uploadIfNeeded still post only one task.
		if (uploading.compareAndSet(false, true)) {
			UploadTask task = new UploadTask(this);
			WorkerHub.getWorkerHandler().post(task);
		}
	}

	boolean isUploadSuccess(HttpResponse response) {
		if (response != null) {
			// Decodes the body with the platform default charset and expects a JSON object whose
			// "success" is true. A null response, an unparseable body or a missing key all count
			// as failure.
			String data = new String(response.body);
			try {
				JSONObject result = new JSONObject(data);
				return result.getBoolean("success");
			} catch (Exception e) {
				// ignore
			}
		}
		return false;
	}

	private long lastUploadTime = -1;

	private synchronized long getLastUploadTime() {
		// A cached value of 0 or less is re-read from the store on every call, until a positive
		// time is stored.
		if (lastUploadTime <= 0)
			lastUploadTime = getStore().getLastUploadTime();

		return lastUploadTime;
	}

	synchronized void setLastUploadTime(long time) {
		lastUploadTime = time;
		// The cache is updated before the store; the provider store ignores times of 0 or less.
		getStore().setLastUploadTime(time);
	}

	final StatsStore getStore() {
		// Uses the provider only for the "android" package and only while the provider is
		// installed. Each call rechecks installation, so the choice can change between calls.
		return useProvider && hasProvider(context) ? selectStore(context, CHOICE_PROVIDER) : selectStore(context, CHOICE_FILE);
	}
}
