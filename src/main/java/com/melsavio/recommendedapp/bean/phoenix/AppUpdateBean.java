/*
 * Wraps a list of AppInfoBean so the whole update list travels as one parcelable. writeTypedList
 * writes each bean through its own writeToParcel, and createTypedArrayList rebuilds them with
 * AppInfoBean.CREATOR into a new ArrayList.
 */
package com.melsavio.recommendedapp.bean.phoenix;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The update list handed to AppUpdateActivity in one parcelable extra.
 */
public class AppUpdateBean implements Parcelable {

    public List<AppInfoBean> list;

    public AppUpdateBean(List<AppInfoBean> list) {
        this.list = list;
    }

    protected AppUpdateBean(Parcel in) {
        list = in.createTypedArrayList(AppInfoBean.CREATOR);
    }

    public static final Creator<AppUpdateBean> CREATOR = new Creator<AppUpdateBean>() {
        @Override
        public AppUpdateBean createFromParcel(Parcel in) {
            return new AppUpdateBean(in);
        }

        @Override
        public AppUpdateBean[] newArray(int size) {
            return new AppUpdateBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker and read back as null.
        dest.writeTypedList(list);
    }
}
