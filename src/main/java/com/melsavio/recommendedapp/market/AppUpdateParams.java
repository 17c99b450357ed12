/*
 * Builds the JSON body for the update check from an AppUpdateRequest, with version, arch and
 * language from the request and version_code from AppInfoUtil.
 */
package com.melsavio.recommendedapp.market;

import com.melsavio.http.JsonRequest;
import com.melsavio.recommendedapp.actions.AppInfoUtil;
import com.melsavio.recommendedapp.bean.phoenix.AppUpdateRequest;

import org.json.JSONException;
import org.json.JSONObject;

class AppUpdateParams extends JsonRequest {
    final AppUpdateRequest request;

    AppUpdateParams(AppUpdateRequest request) {
        this.request = request;
    }

    @Override
    protected void buildParams(JSONObject json) {
        super.buildParams(json);

        try {
            json.put("version", request.version);
            json.put("version_code", AppInfoUtil.getAppVersionCode());
            json.put("arch", request.arch);
            json.put("lang", request.lang);
            // appArrays goes in as is under the key apps; a null value leaves that key out of the
            // body, since JSONObject.put drops nulls.
            json.put("apps", request.appArrays);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
