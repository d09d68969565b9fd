/*
 * Describes one navigation drawer entry as a drawable resource id and a title, and parcels the two
 * in the order image, title. The static getDrawerItem and the Kotlin-style Companion build the
 * fixed list of entries. The Companion is a single static instance that is created when the class
 * loads.
 */
package com.mibeLix.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.mibeLix.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DrawerModel implements Parcelable {
    private int image;
    private String title;
    /**
     * The DefaultConstructorMarker argument only picks the public constructor; passing null is
     * enough because the Companion holds no state.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    public DrawerModel(int image, String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.image = image;
        this.title = title;
    }

    public final int getImage() {
        return this.image;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setImage(int image) {
        this.image = image;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public static final Parcelable.Creator<DrawerModel> CREATOR = new Creator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int size) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.image);
        out.writeString(this.title);
    }

    private static final class Creator implements Parcelable.Creator<DrawerModel> {
        public final DrawerModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The title must not be null, so a parcel whose string reads as null makes the
            // constructor throw.
            return new DrawerModel(parcel.readInt(), parcel.readString());
        }

        public final DrawerModel[] newArray(int size) {
            return new DrawerModel[size];
        }
    }

    /**
     * Static entry point that forwards to the Companion, so Java callers don't need the Companion
     * field.
     */
    public static ArrayList<DrawerModel> getDrawerItem() {
        return Companion.getDrawerItem();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each call builds a new list of five entries in a fixed order (Home, Documentation,
         * Suggestion, Bug Report, Share Story), so a position in the list always maps to the same
         * entry and callers may change their copy freely.
         */
        public final ArrayList<DrawerModel> getDrawerItem() {
            ArrayList<DrawerModel> arrayList = new ArrayList<>();
            arrayList.add(new DrawerModel(R.drawable.ic_home, "Home"));
            arrayList.add(new DrawerModel(R.drawable.ic_document, "Documentation"));
            arrayList.add(new DrawerModel(R.drawable.ic_suggestion, "Suggestion"));
            arrayList.add(new DrawerModel(R.drawable.ic_bug_report, "Bug Report"));
            arrayList.add(new DrawerModel(R.drawable.ic_share_story, "Share Story"));
            return arrayList;
        }

    }
}
