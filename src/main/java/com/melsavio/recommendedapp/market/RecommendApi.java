/*
 * Client for the recommendation and message endpoints. Most public calls wrap their request bean
 * in a package-private params class, send it through sendRequest to a fixed path, and decode the
 * body with Gson. The nested TypeToken subclasses let Gson see generic list types that erasure
 * would otherwise hide. A null body raises a bare Exception. Only the message call decodes through
 * parseJson, which returns null instead of throwing.
 */
package com.melsavio.recommendedapp.market;

import com.melsavio.http.ApiClientBuilder;
import com.melsavio.http.HttpClient;
import com.melsavio.http.HttpResponse;
import com.melsavio.http.JsonRequest;
import com.melsavio.http.HttpRequest;
import com.melsavio.recommendedapp.RecommendApplication;
import com.melsavio.recommendedapp.actions.PrefsUtil;
import com.melsavio.recommendedapp.bean.PushMessage;
import com.melsavio.recommendedapp.bean.phoenix.AppCategoryRequest;
import com.melsavio.recommendedapp.bean.phoenix.AppCategoryResponse;
import com.melsavio.recommendedapp.bean.phoenix.AppDetailRequest;
import com.melsavio.recommendedapp.bean.phoenix.AppDetailResponse;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.bean.phoenix.AppListRequest;
import com.melsavio.recommendedapp.bean.phoenix.AppSearchRequest;
import com.melsavio.recommendedapp.bean.phoenix.AppSotreReuqest;
import com.melsavio.recommendedapp.bean.phoenix.AppUpdateRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class RecommendApi {

    private static RecommendApi instance;

    /**
     * Checks instance before and after taking the class lock, so later calls skip the lock and
     * concurrent first calls still create one object.
     */
    public static RecommendApi getInstance() {
        if (instance == null) {
            synchronized (RecommendApi.class) {
                if (instance == null) {
                    instance = new RecommendApi();
                }
            }
        }
        return instance;
    }

    private RecommendApi() {

    }

    /**
     * Subclassing TypeToken fixes the generic argument, so getType yields
     * List<AppCategoryResponse> for Gson, which List.class alone could not express.
     */
    class CategoryListType extends TypeToken<List<AppCategoryResponse>> {

    }

    /**
     * 获取大小分类
     */
    public List<AppCategoryResponse> getCategories(AppCategoryRequest request) throws Exception {

        HttpResponse response = sendRequest(new CategoriesParams(request), "/v1/market/recommendation/categories");
        // A missing body becomes an Exception with no message, while a malformed body surfaces as
        // Gson's own exception from fromJson.
        if (response.body == null) {
            throw new Exception();
        }
        Gson gson = new Gson();

        Type type = new CategoryListType().getType();

        // The bytes are decoded with the platform default charset before Gson parses them as a
        // JSON array.
        return gson.fromJson(new String(response.body), type);
    }

    class AppListType extends TypeToken<List<AppInfoBean>> {

    }

    /**
     * 获取app列表
     */
    public List<AppInfoBean> getApps(AppListRequest request) throws Exception {

        HttpResponse response = sendRequest(new AppListParams(request), "/v1/market/recommendation/apps");
        if (response.body == null) {
            throw new Exception();
        }
        Gson gson = new Gson();

        // 获取list的type
        Type type = new AppListType().getType();

        return gson.fromJson(new String(response.body), type);
    }

    /**
     * 获取指定app的详情
     */
    public AppDetailResponse getAppDetail(AppDetailRequest request) throws Exception {

        HttpResponse response = sendRequest(new AppDetailParams(request), "/v1/market/recommendation/appdetail");
        if (response.body == null) {
            throw new Exception();
        }

        Gson gson = new Gson();
        // The detail endpoint returns a single object, so the class literal is enough without a
        // TypeToken.
        return gson.fromJson(new String(response.body), AppDetailResponse.class);
    }

    class UpdateListType extends TypeToken<List<AppInfoBean>> {

    }

    /**
     * 获取更新信息
     */
    public List<AppInfoBean> getUpdates(AppUpdateRequest request) throws Exception {

        HttpResponse response = sendRequest(new AppUpdateParams(request), "/v1/market/recommendation/updates");
        if (response.body == null) {
            throw new Exception();
        }

        Gson gson = new Gson();

        // 获取list的type
        Type type = new UpdateListType().getType();
        return gson.fromJson(new String(response.body), type);
    }

    class SearchListType extends TypeToken<List<AppInfoBean>> {

    }

    /**
     * 根据关键词搜索
     */
    public List<AppInfoBean> search(AppSearchRequest request) throws Exception {
        HttpResponse response = sendRequest(new SearchParams(request), "/v1/market/recommendation/search");
        if (response.body == null) {
            throw new Exception();
        }

        Gson gson = new Gson();

        Type type = new SearchListType().getType();

        return gson.fromJson(new String(response.body), type);
    }

    class SearchByConditionTypeToken extends TypeToken<List<AppInfoBean>> {

    }

    /**
     * 根据条件搜索
     */
    public List<AppInfoBean> searchByCondition(AppSotreReuqest request) throws Exception {
        HttpResponse response = sendRequest(new SearchByConditionParams(request), "/v1/market/recommendation/search-by-condition");
        if (response.body == null) {
            throw new Exception();
        }

        Gson gson = new Gson();

        Type type = new SearchByConditionTypeToken().getType();
        return gson.fromJson(new String(response.body), type);
    }

    class PushMessageListType extends TypeToken<List<PushMessage>> {

    }

    /**
     * 获取message
     */
    public List<PushMessage> getPushMessages() throws Exception {
        // last_msg_id defaults to 0 when unset. This class only reads it, so the id sent changes
        // only when other code stores a new one.
        int lastId = PrefsUtil.getInt(RecommendApplication.instance, "last_msg_id", 0);
        HttpResponse response = sendRequest(new MessageParams(lastId), "/v1/message");
        // Unlike the other calls, this also checks response for null, so a missing response fails
        // the same way as a missing body.
        if (response == null || response.body == null)
            throw new Exception();
        // parseJson swallows parse failures, so callers can get null here as well as a list.
        return parseJson(new String(response.body), new PushMessageListType());
    }

    /**
     * 发送请求
     */
    public HttpResponse sendRequest(JsonRequest request, String path) {
        // The body is built from the params object with the application instance as context, then
        // encoded with the default charset.
        String json = request.getBody(RecommendApplication.instance);
        com.orhanobut.logger.Logger.d("请求的链接***"+ ApiClientBuilder.getInstance().getBaseUrl()+path);
        HttpRequest httpRequest = new HttpRequest();
        // url carries only the path; the debug log joins it with ApiClientBuilder's base URL,
        // which is not set on the request here.
        httpRequest.url = path;
        httpRequest.body = json.getBytes();
        return HttpClient.execute(httpRequest);
    }

    /**
     * When Gson throws, this logs the raw JSON and the target type and then returns null, so
     * callers must check for null rather than catch.
     */
    public <T> T parseJson(String json, TypeToken<T> type) {
        Gson gson = new Gson();
        try {
        	return gson.fromJson(json, type.getType());
        }  catch (Exception e) {
        	e.printStackTrace();
        	com.orhanobut.logger.Logger.e(json + " 无法转换为 " + type.getRawType().getName() + " 对象!", e);
        	return null;
        }
    }
}
