package com.melsavio.http;

/**
 * A POST request: a path relative to the base URL (for example "/v1/track") or an absolute url,
 * and the JSON body bytes.
 */
public class HttpRequest {

    public String url;
    public byte[] body;
}
