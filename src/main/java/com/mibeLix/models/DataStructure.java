/*
 * Holds a raw query string, a list of Columns and a Gson JsonArray of data. The no-argument
 * constructor sets the query to an empty string and the columns to an empty list and leaves data
 * unset. The full constructor runs it first and then overwrites all three. Only one marker int is
 * written to a parcel, and reading rebuilds a default instance from it.
 */
package com.mibeLix.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DataStructure implements Parcelable {
    private String raw_query;
    private ArrayList<Columns> columns;
    /**
     * This field is public and null until setData or the full constructor runs; getData refuses to
     * return it while it is null.
     */
    public JsonArray data;

    public DataStructure(String raw_query, ArrayList<Columns> columns, JsonArray data) {
        // Running the defaulting constructor first means raw_query and columns are set before the
        // null checks below can throw.
        this();
        Intrinsics.checkNotNullParameter(raw_query, "raw_query");
        Intrinsics.checkNotNullParameter(columns, "columns");
        Intrinsics.checkNotNullParameter(data, "data");
        this.raw_query = raw_query;
        this.columns = columns;
        this.setData(data);
    }

    // Uses an empty raw query when bit 0 of the mask is set
    public DataStructure(String raw_query, ArrayList columns, JsonArray data, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : raw_query, columns, data);
    }

    public final String getRaw_query() {
        return this.raw_query;
    }

    public final void setRaw_query(String raw_query) {
        Intrinsics.checkNotNullParameter(raw_query, "<set-?>");
        this.raw_query = raw_query;
    }

    public final ArrayList<Columns> getColumns() {
        return this.columns;
    }

    public final void setColumns(ArrayList<Columns> columns) {
        Intrinsics.checkNotNullParameter(columns, "<set-?>");
        this.columns = columns;
    }

    public final JsonArray getData() {
        JsonArray value = this.data;
        if (value == null) {
            // Throws Kotlin's UninitializedPropertyAccessException, so a caller gets an exception
            // instead of a null.
            Intrinsics.throwUninitializedPropertyAccessException("data");
        }

        return value;
    }

    public final void setData(JsonArray data) {
        Intrinsics.checkNotNullParameter(data, "<set-?>");
        this.data = data;
    }

    public DataStructure() {
        this.raw_query = "";
        this.columns = new ArrayList<>();
    }

    public static final Parcelable.Creator<DataStructure> CREATOR = new Creator();


    private static final class Creator implements Parcelable.Creator<DataStructure> {
        public final DataStructure createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // Consumes the single int written by writeToParcel and then returns a default
            // instance: empty query, empty column list and data unset.
            in.readInt();
            return new DataStructure();
        }

        public final DataStructure[] newArray(int size) {
            return new DataStructure[size];
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int size) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Only this int is written; the query, the columns and the data are not sent through the
        // parcel.
        out.writeInt(1);
    }
}
