/*
 * Carries one market app between screens, either as Serializable or as Parcelable. The Parcel
 * constructor reads the eight fields in exactly the order writeToParcel writes them. Adding or
 * reordering a field therefore means changing both together, or later fields are read from the
 * wrong slots.
 */
package com.melsavio.recommendedapp.bean.phoenix;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One app of the market, as the server sends it. status and progress are the local download and
 * install state (see ButtonStateUpdater for the status codes).
 */
public class AppInfoBean implements Serializable, Parcelable {

    public String app_id;
    public String name;
    public String size;
    public String logo_url;
    public String download_url;
    public String version_name;
    public int status;
    public int progress;

    public AppInfoBean() {
    }

    protected AppInfoBean(Parcel in) {
        app_id = in.readString();
        name = in.readString();
        size = in.readString();
        logo_url = in.readString();
        download_url = in.readString();
        version_name = in.readString();
        status = in.readInt();
        progress = in.readInt();
    }

    /**
     * The framework looks up this field to rebuild beans from a parcel, including beans inside
     * lists written with writeTypedList, as AppUpdateBean does.
     */
    public static final Creator<AppInfoBean> CREATOR = new Creator<AppInfoBean>() {
        @Override
        public AppInfoBean createFromParcel(Parcel in) {
            return new AppInfoBean(in);
        }

        @Override
        public AppInfoBean[] newArray(int size) {
            return new AppInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings first, then the two ints, the same order the Parcel constructor reads them.
        dest.writeString(app_id);
        dest.writeString(name);
        dest.writeString(size);
        dest.writeString(logo_url);
        dest.writeString(download_url);
        dest.writeString(version_name);
        dest.writeInt(status);
        dest.writeInt(progress);
    }

    @Override
    public String toString() {
        return "AppInfoBean{app_id='" + app_id + "', name='" + name + "', size='" + size
                + "', version_name='" + version_name + "', status=" + status + ", progress=" + progress + '}';
    }
}
