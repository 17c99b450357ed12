package com.melsavio.recommendedapp;

import android.app.Application;
import android.os.Handler;
import android.os.Process;

import com.liulishuo.filedownloader.FileDownloader;
import com.melsavio.http.ApiClientBuilder;
import com.melsavio.recommendedapp.constant.AppConstants;

public class RecommendApplication extends Application {

    /**
     * The system property that points the market server (and with it the feedback and update
     * URLs) at another address, e.g. a local stand-in. Unset, the app keeps its own server.
     */
    public static final String SERVER_URL_PROPERTY = "recommendedapp.server.url";

    public static RecommendApplication instance;
    public static int mainThreadId;
    public static Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainThreadId = Process.myTid();
        mainHandler = new Handler();
        ApiClientBuilder.getInstance().setBaseUrl(System.getProperty(SERVER_URL_PROPERTY, AppConstants.serverBaseUrl));
        FileDownloader.setup(this);
    }
}
