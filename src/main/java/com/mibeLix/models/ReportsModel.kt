package com.mibeLix.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// The reply of reportDetails.php and report.php: response code, message and the reports.
@Parcelize
data class ReportsModel(
    var response: Int,
    var message: String,
    var payload: ArrayList<Reports>
) : Parcelable
