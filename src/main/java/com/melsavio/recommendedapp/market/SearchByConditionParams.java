/*
 * Builds the JSON body for the condition search from an AppSotreReuqest, with version, arch,
 * language and condition from the request and version_code from AppInfoUtil.
 */
package com.melsavio.recommendedapp.market;

import com.melsavio.http.JsonRequest;
import com.melsavio.recommendedapp.actions.AppInfoUtil;
import com.melsavio.recommendedapp.bean.phoenix.AppSotreReuqest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索参数
 */
class SearchByConditionParams extends JsonRequest {
    final AppSotreReuqest request;

    SearchByConditionParams(AppSotreReuqest request) {
        this.request = request;
    }

    @Override
    protected void buildParams(JSONObject json) {
        // Called before the puts, so these keys win over any same-named key the superclass set.
        super.buildParams(json);

        try {
            json.put("version", request.version);
            json.put("version_code", AppInfoUtil.getAppVersionCode());
            json.put("arch", request.arch);
            json.put("lang", request.lang);
            json.put("condition", request.condition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
