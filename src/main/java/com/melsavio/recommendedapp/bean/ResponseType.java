/*
 * Generic response envelope: an error number, an error message and an untyped data payload.
 */
package com.melsavio.recommendedapp.bean;

public class ResponseType {
    public int errno;
    public String errmsg;
    public Object data;
}
