/*
 * Response envelope for an app list: a status code, a message and the apps in data.
 */
package com.melsavio.recommendedapp.bean;

import java.util.List;

public class AppListReturn {
    public int code;
    public String msg;
    public List data;//apps
}
