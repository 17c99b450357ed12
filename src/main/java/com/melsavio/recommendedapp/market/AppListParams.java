/*
 * Builds the JSON body for the app list call from an AppListRequest, adding version, arch,
 * language and category after whatever the superclass put in.
 */
package com.melsavio.recommendedapp.market;

import com.melsavio.http.JsonRequest;
import com.melsavio.recommendedapp.actions.AppInfoUtil;
import com.melsavio.recommendedapp.bean.phoenix.AppListRequest;

import org.json.JSONException;
import org.json.JSONObject;

class AppListParams extends JsonRequest {
    final AppListRequest request;

    AppListParams(AppListRequest request) {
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
            json.put("category", request.category);
        } catch (JSONException e) {
            // A failed put skips the puts after it, and buildParams still returns normally with
            // only the fields added before the failure.
            e.printStackTrace();
        }
    }
}
