package com.melsavio.http;

import android.util.Log;

import com.melsavio.utils.common.FileUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts JSON bodies with HttpURLConnection. Blocking: call it off the main thread.
 */
public class HttpClient {

    private static final String TAG = "HttpClient";
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 15000;

    /**
     * Returns the status code and body of a 2xx reply. Any other status gives null, as a request
     * that fails with an IOException (no connection, timeout, malformed url) does: every caller
     * takes a null response as its failure, while a body of a non-2xx reply (an error JSON) would
     * be read as a good answer.
     */
    public static HttpResponse execute(HttpRequest request) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(resolveUrl(request.url));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] body = request.body != null ? request.body : new byte[0];
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }

            HttpResponse response = new HttpResponse();
            response.code = connection.getResponseCode();
            if (response.code < 200 || response.code >= 300) {
                Log.w(TAG, "Status " + response.code + ": " + request.url);
                return null;
            }
            response.body = FileUtils.readAll(connection.getInputStream());
            return response;
        } catch (IOException e) {
            Log.e(TAG, "Request failed: " + request.url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * An absolute url is used as it is. A relative one is joined to the base URL with exactly one
     * slash between them: "http://host/" and "/v1/track" give "http://host/v1/track".
     */
    private static String resolveUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String baseUrl = ApiClientBuilder.getInstance().getBaseUrl();
        if (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        if (!url.startsWith("/")) {
            url = "/" + url;
        }
        return baseUrl + url;
    }
}
