package com.melsavio.http;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.melsavio.utils.common.ReflectUtils;

import org.json.JSONObject;

/**
 * Builds a JSON request body. The base puts a few fields about the device and this app;
 * subclasses add their own in buildParams after calling super.buildParams.
 */
public class JsonRequest {

    private Context context;

    /**
     * The hook. A subclass key of the same name replaces the base value.
     */
    protected void buildParams(JSONObject json) {
        try {
            json.put("package", context.getPackageName());
            json.put("version_code", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            json.put("sdk_int", Build.VERSION.SDK_INT);
            json.put("model", Build.MODEL);
            json.put("channel", ReflectUtils.invokeStatic("android.os.SystemProperties", "get", new Object[]{"persist.sys.phoenix.channel"}));
        } catch (Exception e) {
            Log.e("JsonRequest", "Error composing base params", e);
        }
    }

    /**
     * Returns the text of a JSON object filled by buildParams.
     */
    public String getBody(Context context) {
        this.context = context;
        JSONObject json = new JSONObject();
        buildParams(json);
        return json.toString();
    }
}
