/*
 * Builds the JSON body for the message poll from the last seen message id. Unlike the other params
 * classes, it reads arch and channel from the device rather than from a request object.
 */
package com.melsavio.recommendedapp.market;

import com.melsavio.http.JsonRequest;
import com.melsavio.recommendedapp.actions.SystemProps;
import com.melsavio.recommendedapp.actions.DisplayUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息参数
 */
 class MessageParams extends JsonRequest {
    final int lastId;
    MessageParams(int lastId) {
        this.lastId = lastId;
    }

    @Override
    protected void buildParams(JSONObject json) {
        super.buildParams(json);

        try {
            // lastId comes from RecommendApi.getPushMessages and is 0 when no id is stored.
            json.put("last_id", lastId);
            json.put("arch", DisplayUtils.getCpuAbi());
            json.put("os_channel", SystemProps.getSystemProperty("persist.sys.phoenix.channel"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
