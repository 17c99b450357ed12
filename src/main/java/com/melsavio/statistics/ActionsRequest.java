/*
 * Wraps an already comma-joined JSON array of tracked events as the "actions" field of a request
 * body that the JsonRequest base class builds.
 */
package com.melsavio.statistics;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import com.melsavio.http.JsonRequest;

class ActionsRequest extends JsonRequest {

	final UploadTask uploader;
	final String actionsJson;

	ActionsRequest(UploadTask uploader, String actionsJson) {
		super();
		this.uploader = uploader;
		this.actionsJson = actionsJson;
	}

	@Override
	protected void buildParams(JSONObject json) {
		try {
			// If actionsJson does not parse as a JSON array, the exception is logged and the
			// "actions" field is left out.
			json.put("actions", new JSONArray(actionsJson));
		} catch (Exception e) {
			Log.e("StatisticsManager", "Error conposing upload data!", e);
		}
	}
}
