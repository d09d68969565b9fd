/*
 * A Parcelable description of one table column, holding its name, type and length, plus its
 * constraint flags.
 */
package com.mibeLix.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Each constraint flag has a matching key string, and both timestamps default to epoch
 * milliseconds as text at construction.
 */
@Parcelize
data class Columns(
    var column_name: String,
    var data_type: String,
    var length: String = "",
    var not_null: Boolean = false,
    var auto_increment: Boolean = false,
    var unique: Boolean = false,
    var primary: Boolean = false,
    var foreign: Boolean = false,
    var check: Boolean = false,
    var default: Boolean = false,
    var unique_key: String = "",
    var primary_key: String = "",
    var foreign_key: String = "",
    var check_key: String = "",
    var default_key: String = "",
    var created_at: String = System.currentTimeMillis().toString(),
    var updated_at: String = System.currentTimeMillis().toString(),
) : Parcelable
