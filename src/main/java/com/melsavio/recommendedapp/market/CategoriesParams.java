/*
 * Builds the JSON body for the category call, carrying only the shared fields version,
 * version_code, arch and lang, with no filter of its own.
 */
package com.melsavio.recommendedapp.market;

import com.melsavio.http.JsonRequest;
import com.melsavio.recommendedapp.actions.AppInfoUtil;
import com.melsavio.recommendedapp.bean.phoenix.AppCategoryRequest;

import org.json.JSONException;
import org.json.JSONObject;

class CategoriesParams extends JsonRequest {
    final AppCategoryRequest request;

    CategoriesParams(AppCategoryRequest request) {
        this.request = request;
    }

    @Override
    protected void buildParams(JSONObject json) {
        // Runs first, so the keys put below replace any key of the same name that the superclass
        // added.
        super.buildParams(json);

        try {
            json.put("version", request.version);
            json.put("version_code", AppInfoUtil.getAppVersionCode());
            json.put("arch", request.arch);
            json.put("lang", request.lang);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
