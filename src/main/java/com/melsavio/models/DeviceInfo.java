/*
 * Captures the Android build properties and a network-type label in a plain object for Gson to
 * serialize, sending two fields under snake_case keys. create fills all seven fields from
 * android.os.Build and the given context, and toString prints them all for logging.
 */
package com.melsavio.models;

import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.melsavio.c.q;

public class DeviceInfo {

    public String manufacturer;
    public String brand;
    public String model;
    @SerializedName("sdk_int")
    public int sdkVersion;
    public String device;
    public String product;
    @SerializedName("net_type")
    public String networkType;

    /**
     * The Build values are fixed for the process, so only networkType can differ between calls; it
     * is the name() of whatever q.d returns for the context at call time.
     */
    public static DeviceInfo create(Context context) {
        DeviceInfo di = new DeviceInfo();
        di.manufacturer = Build.MANUFACTURER;
        di.brand = Build.BRAND;
        di.model = Build.MODEL;
        di.device = Build.DEVICE;
        di.product = Build.PRODUCT;
        di.sdkVersion = Build.VERSION.SDK_INT;
        di.networkType = q.d(context).name();
        return di;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "manufacturer='" + manufacturer + '\'' +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", sdkVersion=" + sdkVersion +
                ", device='" + device + '\'' +
                ", product='" + product + '\'' +
                ", networkType='" + networkType + '\'' +
                '}';
    }
}
