/*
 * A single tracked action as a JSON object: category, action, optional label and value, plus the
 * timestamp from BaseEvent.
 */
package com.melsavio.statistics;

import android.text.TextUtils;
import android.util.Log;

public class StatsEvent extends BaseEvent {

	public StatsEvent(String category, String action, String label, float evalue) {
		super();
		try {
			this.put("e_c", category);
			this.put("e_a", action);
			// A null or empty label leaves "e_n" out entirely.
			if (!TextUtils.isEmpty(label))
				this.put("e_n", label);
			// The float widens to double for JSONObject.put, so 0.1f is stored as
			// 0.10000000149011612.
			this.put("e_v", evalue);
		} catch (Exception e) {
			Log.e("CZStatisticsManager", "Error filling data to stats data item:", e);
		}

	}

}
