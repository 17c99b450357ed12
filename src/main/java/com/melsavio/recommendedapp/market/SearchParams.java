/*
 * Builds the JSON body for keyword search from an AppSearchRequest, adding version, arch, language
 * and keyword after the superclass fields, with version_code taken from AppInfoUtil.
 */
package com.melsavio.recommendedapp.market;

import com.melsavio.http.JsonRequest;
import com.melsavio.recommendedapp.actions.AppInfoUtil;
import com.melsavio.recommendedapp.bean.phoenix.AppSearchRequest;

import org.json.JSONException;
import org.json.JSONObject;

class SearchParams extends JsonRequest {
    final AppSearchRequest request;

    SearchParams(AppSearchRequest request) {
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
            // A null keyword removes the key rather than sending an empty value, since
            // JSONObject.put drops null values.
            json.put("keyword", request.keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
