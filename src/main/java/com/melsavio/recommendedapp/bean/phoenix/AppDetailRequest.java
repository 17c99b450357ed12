/*
 * The common market request fields plus one app's id.
 */
package com.melsavio.recommendedapp.bean.phoenix;

public class AppDetailRequest extends AppCategoryRequest {
    public String app_id;
}
