/*
 * Holds four integer app settings and writes them to an Android Parcel and reads them back in the
 * fixed order id, android_version, ios_version, show_ads. A nested Creator rebuilds an instance
 * from a parcel, and AppInfoModel calls that Creator to read its embedded payload.
 */
package com.mibeLix.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfo implements Parcelable {
    private int id, android_version, ios_version, show_ads;


    public AppInfo(int id, int android_version, int ios_version, int show_ads) {
        this.id = id;
        this.android_version = android_version;
        this.ios_version = ios_version;
        this.show_ads = show_ads;
    }

    public final int getAndroid_version() {
        return this.android_version;
    }

    public final int getId() {
        return this.id;
    }


    public final int getIos_version() {
        return this.ios_version;
    }

    public final int getShow_ads() {
        return this.show_ads;
    }

    public final void setAndroid_version(int i) {
        this.android_version = i;
    }

    public final void setId(int i) {
        this.id = i;
    }

    public final void setIos_version(int i) {
        this.ios_version = i;
    }

    public final void setShow_ads(int i) {
        this.show_ads = i;
    }

    /**
     * Android looks up a static field named CREATOR to unparcel this type.
     */
    public static final Parcelable.Creator<AppInfo> CREATOR = new AppInfo.Creator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order must match the read in createFromParcel. Java evaluates constructor
        // arguments left to right, so the four readInt calls map back to id, android_version,
        // ios_version and show_ads in that order.
        out.writeInt(this.id);
        out.writeInt(this.android_version);
        out.writeInt(this.ios_version);
        out.writeInt(this.show_ads);
    }

    private static final class Creator implements Parcelable.Creator<AppInfo> {
        public final AppInfo createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            return new AppInfo(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        public final AppInfo[] newArray(int size) {
            // Returns an array of nulls of the given size, as Parcelable.Creator requires.
            return new AppInfo[size];
        }
    }
}
