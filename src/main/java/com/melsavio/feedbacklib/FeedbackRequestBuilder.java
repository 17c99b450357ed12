/*
 * Overrides JsonRequest.buildParams to put the description, the selected type key, the contact
 * text and the locale into the request JSON, reading them straight from the activity;
 * submitFeedback creates one for each submission.
 */
package com.melsavio.feedbacklib;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.melsavio.http.JsonRequest;

/**
 * 反馈
 */
class FeedbackRequestBuilder extends JsonRequest {

    final FeedbackActivity2 activity;

    FeedbackRequestBuilder(final FeedbackActivity2 activity) {
        this.activity = activity;
    }

    @Override
    protected void buildParams(JSONObject requestJson) {
        try {
            requestJson.put("content", activity.content);
            // Sends the server key found by reverse lookup, not the label shown in the spinner.
            requestJson.put("feedback_type", activity.getSelectedTypeKey());
            requestJson.put("contact", activity.contactEditText.getText().toString());
            final Locale locale = activity.getResources().getConfiguration().locale;
            // Joins language and country, e.g. "en_US"; when the country is empty the value ends
            // in "_".
            requestJson.put("lang", locale.getLanguage() + "_" + locale.getCountry());
        } catch (JSONException e) {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
