/*
 * Turns an AppDetailRequest into the JSON body for the app detail call. After the superclass adds
 * its fields, it copies version, arch, language and app_id from the request.
 */
package com.melsavio.recommendedapp.market;

import com.melsavio.http.JsonRequest;
import com.melsavio.recommendedapp.actions.AppInfoUtil;
import com.melsavio.recommendedapp.bean.phoenix.AppDetailRequest;

import org.json.JSONException;
import org.json.JSONObject;

class AppDetailParams extends JsonRequest {
    final AppDetailRequest request;

    AppDetailParams(AppDetailRequest request) {
        this.request = request;
    }

    @Override
    protected void buildParams(JSONObject json) {
        super.buildParams(json);

        try {
            json.put("version", request.version);
            // version_code comes from AppInfoUtil, not from the request, so callers cannot set it.
            json.put("version_code", AppInfoUtil.getAppVersionCode());
            json.put("arch", request.arch);
            json.put("lang", request.lang);
            json.put("app_id", request.app_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
