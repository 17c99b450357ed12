/*
 * Base for every tracked record: a JSONObject whose text form is what gets stored and uploaded,
 * stamped with a time when it is created.
 */
package com.melsavio.statistics;

import android.util.Log;

import org.json.JSONObject;

public abstract class BaseEvent extends JSONObject implements StatsRecord {

	public BaseEvent() {
		super();
		try {
			// Seconds since the epoch, stored as a string; for example, 12345678 ms becomes
			// "12345".
			this.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
		} catch (Exception e) {
			Log.e("CZStatisticsManager", "Error filling data to stats data item:", e);
		}

	}
}
