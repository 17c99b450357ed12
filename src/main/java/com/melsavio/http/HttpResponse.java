package com.melsavio.http;

/**
 * The HTTP status code and the body bytes of a 2xx reply.
 */
public class HttpResponse {

    public int code;
    public byte[] body;
}
