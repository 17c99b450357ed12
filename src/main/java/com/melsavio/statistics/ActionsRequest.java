package com.melsavio.statistics;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import com.melsavio.http.JsonRequest;

class ActionsRequest extends JsonRequest {

	final UploadTask uploader;
	final String actionsJson;

	ActionsRequest(UploadTask p, String ajson) {
		super();
		this.uploader = p;
		this.actionsJson = ajson;
	}

	@Override
	protected void buildParams(JSONObject json) {
		// If actionsJson is not a valid JSON array, the error is only logged and no "actions" key
		// is added.
		try {
			json.put("actions", new JSONArray(actionsJson));
		} catch (Exception e) {
			Log.e("StatisticsManager", "Error conposing upload data!", e);
		}
	}
}
