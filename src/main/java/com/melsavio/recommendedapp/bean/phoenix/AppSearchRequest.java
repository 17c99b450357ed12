/*
 * The common market request fields plus the search keyword.
 */
package com.melsavio.recommendedapp.bean.phoenix;

public class AppSearchRequest extends AppCategoryRequest {
    public String keyword;
}
