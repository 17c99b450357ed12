/*
 * The common market request fields plus the category key to list.
 */
package com.melsavio.recommendedapp.bean.phoenix;

public class AppListRequest extends AppCategoryRequest {
    public String category;
}
