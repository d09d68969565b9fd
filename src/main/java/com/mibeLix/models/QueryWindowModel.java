/*
 * Pairs an integer position with a string value; both can be changed through setters. The pair is
 * parcelled in the order pos, value, and read back in that same order.
 */
package com.mibeLix.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class QueryWindowModel implements Parcelable {
    private int pos;
    private String value;

    public QueryWindowModel(int pos, String value) {
        // A null value is rejected here and in setValue, so getValue never returns null.
        Intrinsics.checkNotNullParameter(value, "value");
        this.pos = pos;
        this.value = value;
    }

    public final int getPos() {
        return this.pos;
    }

    public final void setPos(int pos) {
        this.pos = pos;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.value = value;
    }


    public static final Parcelable.Creator<QueryWindowModel> CREATOR = new Creator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int size) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.pos);
        // The order matches createFromParcel, whose arguments are evaluated left to right: the int
        // first, then the string.
        out.writeString(this.value);
    }

    private static final class Creator implements Parcelable.Creator<QueryWindowModel> {
        public final QueryWindowModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // If the parcel holds a null string, the constructor's check throws.
            return new QueryWindowModel(parcel.readInt(), parcel.readString());
        }

        public final QueryWindowModel[] newArray(int size) {
            return new QueryWindowModel[size];
        }
    }
}
