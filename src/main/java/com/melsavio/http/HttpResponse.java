package com.melsavio.http;

/**
 * The HTTP status code and the body bytes. For a status outside 2xx the body is the error body.
 */
public class HttpResponse {

    public int code;
    public byte[] body;
}
