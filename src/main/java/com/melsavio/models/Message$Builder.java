/*
 * Creates a Message subclass by reflection and fills in its shared mid and deviceInfo fields. Each
 * getter computes its value on first call and caches it in the builder, unless it was set before,
 * so setters must come before build to take effect, and one builder gives every message it builds
 * the same id and device details.
 */
package com.melsavio.models;

import com.melsavio.a_2;

public class Message$Builder {

    private final Class mType;

    private String mMid;
    private DeviceInfo mDeviceInfo;

    public Message$Builder(Class type) {
        mType = type;
    }

    public String getMid() {
        if (mMid == null)
            mMid = a_2.a().f().a();
        return mMid;
    }

    public Message$Builder setMid(String mid) {
        mMid = mid;
        return this;
    }

    public DeviceInfo getDeviceInfo() {
        if (mDeviceInfo == null)
            mDeviceInfo = DeviceInfo.create(a_2.a().b());
        return mDeviceInfo;
    }

    public Message$Builder setDeviceInfo(DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
        return this;
    }

    /**
     * The stored Class must be a concrete Message subclass with an accessible no-argument
     * constructor, such as Query.
     */
    public Message build() {
        Message message = null;
        try {
            message = (Message) mType.newInstance();
        } catch (Exception e) {
        }
        message.mid = getMid();
        message.deviceInfo = getDeviceInfo();
        return message;
    }
}
