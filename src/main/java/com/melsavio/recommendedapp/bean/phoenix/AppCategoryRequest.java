package com.melsavio.recommendedapp.bean.phoenix;

import com.melsavio.recommendedapp.actions.AppInfoUtil;
import com.melsavio.recommendedapp.actions.DisplayUtils;

/**
 * The fields every market request sends; the other requests add theirs to these.
 */
public class AppCategoryRequest {
    public String version = AppInfoUtil.getAppVersionName();
    public String arch = DisplayUtils.getCpuAbi();
    public String lang = DisplayUtils.getLanguageCode();
}
