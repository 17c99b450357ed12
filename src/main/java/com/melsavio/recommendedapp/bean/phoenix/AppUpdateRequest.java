package com.melsavio.recommendedapp.bean.phoenix;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Installed apps and their version codes, sent to ask for updates. apps is the form of the
 * preinstalled list file; appArrays is what AppUpdateParams sends.
 */
public class AppUpdateRequest extends AppCategoryRequest {
    public List<AppUpdatelistBean> apps = new ArrayList<>();
    public transient JSONArray appArrays = new JSONArray();

    public static class AppUpdatelistBean {
        public String app_id;
        public String version_code;
        public transient JSONObject jsonObject = new JSONObject();

        public AppUpdatelistBean(String app_id, String version_code) {
            this.app_id = app_id;
            this.version_code = version_code;
            try {
                jsonObject.put("app_id", app_id);
                jsonObject.put("version_code", version_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
