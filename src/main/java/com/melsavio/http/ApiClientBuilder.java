package com.melsavio.http;

/**
 * Holds the server base URL that relative request urls are joined to. The application sets it at
 * start, before any request is sent.
 */
public class ApiClientBuilder {

    private static ApiClientBuilder instance;

    /**
     * Written on the main thread and read on worker threads, hence volatile.
     */
    private volatile String baseUrl;

    public static ApiClientBuilder getInstance() {
        if (instance == null) {
            synchronized (ApiClientBuilder.class) {
                if (instance == null) {
                    instance = new ApiClientBuilder();
                }
            }
        }
        return instance;
    }

    private ApiClientBuilder() {

    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
