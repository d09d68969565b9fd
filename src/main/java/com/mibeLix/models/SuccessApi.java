/*
 * Holds an API success reply: a response code, a message and a user id, none of which can change
 * after construction. It is parcelled in the order response, message, user_id.
 */
package com.mibeLix.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessApi implements Parcelable {
    private final String message;
    private final int response;
    private final int user_id;

    public SuccessApi(int response, String message, int user_id) {
        // The message must not be null, and that also applies to one read from a parcel.
        Intrinsics.checkNotNullParameter(message, "message");
        this.response = response;
        this.message = message;
        this.user_id = user_id;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getResponse() {
        return this.response;
    }

    public final int getUser_id() {
        return this.user_id;
    }

    public static final Parcelable.Creator<SuccessApi> CREATOR = new SuccessApi.Creator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The int, the string and the int must be read back in this same order, or the fields get
        // swapped.
        out.writeInt(this.response);
        out.writeString(this.message);
        out.writeInt(this.user_id);
    }

    private static final class Creator implements Parcelable.Creator<SuccessApi> {
        public final SuccessApi createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The arguments are evaluated left to right, so the first readInt returns response and
            // the second returns user_id.
            return new SuccessApi(parcel.readInt(), parcel.readString(), parcel.readInt());
        }

        public final SuccessApi[] newArray(int size) {
            return new SuccessApi[size];
        }
    }
}
