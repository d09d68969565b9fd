/*
 * Holds one symbol entry (a symbol string, a spacing label, an int count, two more strings, and
 * creation and update times stored as decimal millisecond strings) and passes it between Android
 * components through Parcelable. writeToParcel and the Creator must keep the same field order,
 * because fields are read back by position. The no-argument constructor goes through the masked
 * constructor to fill every field with a default. getStaticList builds a new list of eight preset
 * symbols on each call.
 */
package com.mibeLix.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SymbolModel implements Parcelable {
    public static final Companion Companion = new Companion(null);
    /**
     * Android looks up this field by name to rebuild instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<SymbolModel> CREATOR = new Creator();
    private String firstSymbol;
    private String spacingSymbol;
    private int more;
    private String secondSymbol;
    private String cursorNeed;
    private String createdAt;
    private String updatedAt;

    /**
     * Each String argument is checked and throws at once if null; the int has no range check, so
     * more may be zero or negative.
     */
    public SymbolModel(String firstSymbol, String spacingSymbol, int more, String secondSymbol, String cursorNeed, String createdAt, String updatedAt) {
        Intrinsics.checkNotNullParameter(firstSymbol, "firstSymbol");
        Intrinsics.checkNotNullParameter(spacingSymbol, "spacingSymbol");
        Intrinsics.checkNotNullParameter(secondSymbol, "secondSymbol");
        Intrinsics.checkNotNullParameter(cursorNeed, "cursorNeed");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(updatedAt, "updatedAt");
        this.firstSymbol = firstSymbol;
        this.spacingSymbol = spacingSymbol;
        this.more = more;
        this.secondSymbol = secondSymbol;
        this.cursorNeed = cursorNeed;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    /**
     * Like the constructor, every String setter rejects null, so the String getters never return
     * null.
     */
    public final void setCreatedAt(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.createdAt = str;
    }

    public final String getCursorNeed() {
        return this.cursorNeed;
    }

    public final void setCursorNeed(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.cursorNeed = str;
    }

    public final String getFirstSymbol() {
        return this.firstSymbol;
    }

    public final void setFirstSymbol(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.firstSymbol = str;
    }

    public final int getMore() {
        return this.more;
    }

    public final void setMore(int i) {
        this.more = i;
    }

    public final String getSecondSymbol() {
        return this.secondSymbol;
    }

    public final void setSecondSymbol(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.secondSymbol = str;
    }

    public final String getSpacingSymbol() {
        return this.spacingSymbol;
    }

    public final void setSpacingSymbol(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.spacingSymbol = str;
    }

    public final String getUpdatedAt() {
        return this.updatedAt;
    }

    public final void setUpdatedAt(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.updatedAt = str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes is the parcel format: string, string, int, then four strings.
        // createFromParcel reads in the same order, so moving or adding a field means changing
        // both.
        Intrinsics.checkNotNullParameter(dest, "out");
        dest.writeString(this.firstSymbol);
        dest.writeString(this.spacingSymbol);
        dest.writeInt(this.more);
        dest.writeString(this.secondSymbol);
        dest.writeString(this.cursorNeed);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
    }

    private static final class Creator implements Parcelable.Creator<SymbolModel> {
        private Creator() {
        }

        @Override
        public SymbolModel createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "parcel");
            // A null string read back from the parcel fails the constructor's non-null checks and
            // throws, instead of producing a partly empty model.
            return new SymbolModel(source.readString(), source.readString(), source.readInt(), source.readString(), source.readString(), source.readString(), source.readString());
        }

        @Override
        public SymbolModel[] newArray(int size) {
            return new SymbolModel[size];
        }
    }

    public SymbolModel() {
        // Mask 127 is 1+2+4+8+16+32+64, every bit, so each passed null is replaced: firstSymbol,
        // secondSymbol and cursorNeed become "", spacingSymbol becomes "no", more becomes 0, and
        // both times become the current clock.
        this(null, null, 0, null, null, null, null, 127, null);
    }

    // Bits of the mask pick default values for the matching arguments.
    public SymbolModel(String firstSymbol, String spacingSymbol, int more, String secondSymbol, String cursorNeed, String createdAt, String updatedAt, int i, DefaultConstructorMarker defaultConstructor) {
        // For example, mask 2 swaps only spacingSymbol for "no" and keeps the other arguments. The
        // two times read the clock separately, so createdAt and updatedAt can differ by a
        // millisecond.
        this((i & 1) != 0 ? "" : firstSymbol, (i & 2) != 0 ? "no" : spacingSymbol, (i & 4) != 0 ? 0 : more, (i & 8) != 0 ? "" : secondSymbol, (i & 16) != 0 ? "" : cursorNeed, (i & 32) != 0 ? String.valueOf(System.currentTimeMillis()) : createdAt, (i & 64) != 0 ? String.valueOf(System.currentTimeMillis()) : updatedAt);
    }

    public static ArrayList<SymbolModel> getStaticList() {
        return Companion.getStaticList();
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Changes one caller makes to the returned list do not reach later calls. Entries keep
         * insertion order *, =, (, ), comma, backtick, quote, +, each with more 0 and empty second
         * symbol and cursor fields.
         */
        public final ArrayList<SymbolModel> getStaticList() {
            ArrayList<SymbolModel> list = new ArrayList<>();
            // Each entry reads the clock per call, so entries built in one call can carry slightly
            // different timestamps.
            SymbolModel symbolModel = new SymbolModel("*", "Both", 0, "", "", String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis()));
            list.add(symbolModel);
            SymbolModel symbolModel2 = new SymbolModel("=", "Both", 0, "", "", String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis()));
            list.add(symbolModel2);
            SymbolModel symbolModel3 = new SymbolModel("(", "Right", 0, "", "", String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis()));
            list.add(symbolModel3);
            SymbolModel symbolModel4 = new SymbolModel(")", "No space", 0, "", "", String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis()));
            list.add(symbolModel4);
            SymbolModel symbolModel5 = new SymbolModel(",", "Right", 0, "", "", String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis()));
            list.add(symbolModel5);
            SymbolModel symbolModel6 = new SymbolModel("`", "No space", 0, "", "", String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis()));
            list.add(symbolModel6);
            SymbolModel symbolModel7 = new SymbolModel("'", "No space", 0, "", "", String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis()));
            list.add(symbolModel7);
            SymbolModel symbolModel8 = new SymbolModel("+", "Both", 0, "", "", String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis()));
            list.add(symbolModel8);
            return list;
        }

    }
}
