/*
 * A title and subtitle pair shown as one row of the settings list. The Companion builds that list
 * from the app's default SharedPreferences and also holds a static long field shared by the whole
 * process. Unlike the other models here, this class is not Parcelable.
 */
package com.mibeLix.models;

import android.content.Context;
import android.preference.PreferenceManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;


import java.util.ArrayList;

public final class SettingModel {
    private String title;
    private String subTitle;
    public static final SettingModel.Companion Companion = new SettingModel.Companion((DefaultConstructorMarker)null);
    /**
     * Static and mutable, so one value is shared by all code in the process; it is only read or
     * changed through the Companion's getter and setter.
     */
    private static long addExpired = 1640975399000L;

    public SettingModel(String title, String subTitle) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");
        this.title = title;
        this.subTitle = subTitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final void setSubTitle(String subTitle) {
        Intrinsics.checkNotNullParameter(subTitle, "<set-?>");
        this.subTitle = subTitle;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final long getAddExpired() {
            return SettingModel.addExpired;
        }

        public final void setAddExpired(long addExpired) {
            SettingModel.addExpired = addExpired;
        }

        /**
         * Builds a new list of four rows: three fixed rows first, then either a log-out row or a
         * login row, picked by the stored login flag.
         */
        public final ArrayList<SettingModel> getSettingList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            ArrayList<SettingModel> arrayList = new ArrayList<>();
            arrayList.add(new SettingModel("Version", "1.0"));
            arrayList.add(new SettingModel("Privacy Policy", ""));
            arrayList.add(new SettingModel("Terms & Conditions", ""));
            // If "is_login" has never been stored, it counts as false and the Login row is added.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_login", false)) {
                String userName = PreferenceManager.getDefaultSharedPreferences(context).getString("user_name", "");
                // getString returns the "" default only when the key is missing. If the stored
                // value is null, this check throws before the row is built.
                Intrinsics.checkNotNull(userName);
                // Example: with user_name stored as "sam", the subtitle becomes "Remove account :
                // sam".
                arrayList.add(new SettingModel("Log out", "Remove account : " + userName));
            } else {
                arrayList.add(new SettingModel("Login", "Continue with Google"));
            }

            return arrayList;
        }

    }
}
