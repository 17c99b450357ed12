/*
 * Abstract base for outgoing messages: a message id and device details, serialized as mid and
 * device_info, that subclasses extend with their own payload.
 */
package com.melsavio.models;

import com.google.gson.annotations.SerializedName;

public abstract class Message {
    public String mid;
    @SerializedName("device_info")
    public DeviceInfo deviceInfo;

    @Override
    public String toString() {
        return "Message{" +
                "mid='" + mid + '\'' +
                ", deviceInfo=" + deviceInfo +
                '}';
    }
}
