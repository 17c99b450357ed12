/*
 * Runs on the worker thread. It reads all stored records, turns them into a JSON array and posts
 * it to /v1/track; on a successful response it records the upload time and clears the store.
 */
package com.melsavio.statistics;

import android.text.TextUtils;

import com.melsavio.http.HttpClient;
import com.melsavio.http.HttpRequest;
import com.melsavio.http.HttpResponse;

class UploadTask implements Runnable {

	final StatisticsManager manager;

	UploadTask(StatisticsManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		final StatsStore store = manager.getStore();
		String data = store.readData();
		// Only data ending in a comma is sent; for example, "{a},{b}," becomes "[{a},{b}]" by
		// dropping the final comma and adding brackets.
		if (!TextUtils.isEmpty(data) && data.endsWith(",")) {
			StringBuilder sb = new StringBuilder();
			sb.append('[').append(data.substring(0, data.length() - 1)).append(']');
			String json = new ActionsRequest(this, sb.toString()).getBody(manager.context);
			HttpRequest request = new HttpRequest();
			request.url = "/v1/track";
			request.body = json.getBytes();
			HttpResponse response = HttpClient.execute(request);
			if (manager.isUploadSuccess(response)) {
				manager.setLastUploadTime(System.currentTimeMillis());
				// The store is cleared only after a successful response, so records stay stored
				// when the upload fails.
				store.clearData();
			}

		}
		// Resets the flag so the next uploadIfNeeded can post another task.
		manager.uploading.set(false);
	}

}
