/*
 * Stores batched events by appending them to a StatsFile and keeps the last upload time in a
 * separate file in the app's files directory. Every StatsStore call is passed on to that
 * StatsFile.
 */
package com.melsavio.statistics;

import android.content.Context;
import android.text.TextUtils;

public class FileStatsStore extends EventBuffer {

	private final StatsFile store;

	public FileStatsStore(Context context) {
		super(context);
		store = new StatsFile(context);
	}


	@Override
	void send(String data) {
		// Empty batches are skipped, so no empty write reaches the file.
		if (TextUtils.isEmpty(data))
			return;
		store.append(data);
	}


	@Override
	public String readData() {
		return store.readAll();
	}

	@Override
	public boolean clearData() {
		return store.clear();
	}


	@Override
	public long getLastUploadTime() {
		return store.getLastUploadTime(context);
	}

	@Override
	public void setLastUploadTime(long time) {
		store.setLastUploadTime(context, time);
	}
}
