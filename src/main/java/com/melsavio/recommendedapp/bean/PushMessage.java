package com.melsavio.recommendedapp.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A push message from /v1/message. starttime and endtime are in seconds; type 0 is a plain
 * notification with an icon, type 1 an image notification. The bitmap is loaded before showing
 * and is not cached.
 */
public class PushMessage implements Serializable {
    public int id;
    public int type;
    public String title;
    public String message;
    public String url;
    public String iconurl;
    public String imageurl;
    public long starttime;
    public long endtime;
    public transient Bitmap bitmap;

    @Override
    public String toString() {
        return "PushMessage{id=" + id + ", type=" + type + ", title='" + title + "', url='" + url
                + "', starttime=" + starttime + ", endtime=" + endtime + '}';
    }
}
