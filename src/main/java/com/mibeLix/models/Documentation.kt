/*
 * A Parcelable record pairing a numeric id with a title and text.
 */
package com.mibeLix.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Documentation(
    var id: Int,
    var title: String,
    var data: String
) : Parcelable
