package com.melsavio.recommendedapp.bean.phoenix;

/**
 * One category tab: the shown name and the key that the app list is asked for.
 */
public class AppCategoryResponse {
    public String name;
    public String category;
}
