/*
 * Wraps a server-style reply: an integer response code, a message and an AppInfo payload, none of
 * which can change after construction. When it is parcelled, the code and the message are written
 * first, followed directly by the payload's own four ints.
 */
package com.mibeLix.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoModel implements Parcelable {
    private final String message;
    private final AppInfo payload;
    private final int response;


    public AppInfoModel(int response, String message, AppInfo payload) {
        // A null message or payload is rejected right away. This also applies to a parcel whose
        // readString returns null.
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(payload, "payload");
        this.response = response;
        this.message = message;
        this.payload = payload;
    }

    public final String getMessage() {
        return this.message;
    }

    public final AppInfo getPayload() {
        return this.payload;
    }

    public final int getResponse() {
        return this.response;
    }

    public static final Parcelable.Creator<AppInfoModel> CREATOR = new AppInfoModel.Creator();


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.response);
        out.writeString(this.message);
        // The payload is written inline with no length or marker in front of it, so the reader has
        // to read it at exactly this position.
        this.payload.writeToParcel(out, flags);
    }

    private static final class Creator implements Parcelable.Creator<AppInfoModel> {
        public final AppInfoModel createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // The arguments are read left to right, so the int and the string are consumed before
            // AppInfo.CREATOR reads the next four ints.
            return new AppInfoModel(in.readInt(), in.readString(), AppInfo.CREATOR.createFromParcel(in));
        }

        public final AppInfoModel[] newArray(int size) {
            return new AppInfoModel[size];
        }
    }
}
