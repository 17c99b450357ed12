package com.melsavio.recommendedapp.bean.phoenix;

import java.util.List;

/**
 * Detail of one app: developer, introduction and thumbnail URLs.
 */
public class AppDetailResponse {
    public String corp;
    public String brief;
    public List<String> thumb;
}
