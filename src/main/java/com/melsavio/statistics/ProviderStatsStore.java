/*
 * Sends event batches to a content provider instead of a local file. Each StatsStore operation
 * maps to a path under the same authority: add_stats, read_all, delete_all, read_time and
 * store_time. Events it creates also carry an "sid" field, read from a system property when that
 * property is non-empty.
 */
package com.melsavio.statistics;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.melsavio.utils.common.ReflectUtils;

public class ProviderStatsStore extends EventBuffer {

	public ProviderStatsStore(Context context) {
		super(context);
	}

	@Override
	protected StatsEvent createEvent(String category, String action, String label, float evalue) {
		StatsEvent event = super.createEvent(category, action, label, evalue);
		// The sid is added after the base fields, so it sits in the same JSON object as ts, e_c
		// and the others.
		attachSid(event);
		return event;
	}

	private void attachSid(BaseEvent event) {
		try {
			// Reads the property through a reflective call to SystemProperties.get; any exception
			// leaves the event without "sid".
			String str = (String) ReflectUtils.invokeStatic("android.os.SystemProperties", "get", new Object[]{"persist.sys.phoenix.sid"});
			if (!TextUtils.isEmpty(str))
				event.put("sid", str);
		} catch (Exception e) {
			//ignore
		}
	}


	@Override
	void send(String data) {
		if (TextUtils.isEmpty(data))
			return;
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.parse("content://com.melsavio.provider.statistics/add_stats");
		ContentValues values = new ContentValues();
		values.put("data", data);
		// The whole comma-joined batch is inserted as one value under the key "data".
		resolver.insert(uri, values);
	}


	@Override
	public String readData() {
		try {
			ContentResolver resolver = context.getContentResolver();
			Uri uri = Uri.parse("content://com.melsavio.provider.statistics/read_all");
			Cursor cursor = resolver.query(uri, null, null, null, null);
			if (cursor != null) {
				try {
					// The first column of the first row is taken as the full stored text. On an
					// empty cursor getString throws; the outer catch turns that into a null result
					// after the cursor is closed.
					cursor.moveToFirst();
					return cursor.getString(0);
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
			Log.e("CZStatisticsManager", "Error reading stats for system provider", e);
		}

		return null;
	}

	@Override
	public boolean clearData() {
		try {
			ContentResolver resolver = context.getContentResolver();
			Uri uri = Uri.parse("content://com.melsavio.provider.statistics/delete_all");
			// Reports success only when the delete count is non-zero.
			return resolver.delete(uri, null, null) != 0;

		} catch (Exception e) {
			Log.e("CZStatisticsManager", "Error deleting stats for system provider", e);
		}
		return false;
	}

	@Override
	public long getLastUploadTime() {
		try {
			ContentResolver resolver = context.getContentResolver();
			Uri uri = Uri.parse("content://com.melsavio.provider.statistics/read_time");
			Cursor cursor = resolver.query(uri, null, null, null, null);
			if (cursor != null) {
				try {
					cursor.moveToFirst();
					// Cursor handling is the same as in readData; any failure yields -1, which
					// StatisticsManager treats as no upload time stored.
					return cursor.getLong(0);
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
			Log.e("CZStatisticsManager", "Error reading last upload time for system provider", e);
		}
		return -1;
	}

	@Override
	public void setLastUploadTime(long time) {
		// Zero or negative times are not stored, so 0 and -1 never reach the provider.
		if (time <= 0)
			return;
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.parse("content://com.melsavio.provider.statistics/store_time");
		ContentValues values = new ContentValues();
		values.put("time", time);
		// Uses update rather than insert, passing the time under the key "time".
		resolver.update(uri, values, null, null);
	}
}
