package com.mibeLix.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// One entry of a reportDetails.php / report.php reply.
@Parcelize
data class Reports(
    var title: String,
    var comment: String
) : Parcelable
