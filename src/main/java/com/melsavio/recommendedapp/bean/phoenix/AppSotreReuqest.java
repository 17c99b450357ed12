package com.melsavio.recommendedapp.bean.phoenix;

/**
 * Search by condition, such as "app_store".
 */
public class AppSotreReuqest extends AppCategoryRequest {
    public String condition;
}
