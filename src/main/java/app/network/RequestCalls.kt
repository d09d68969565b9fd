/*
 * Each function forwards its arguments unchanged to the NetworkUtilsKt method of the same name and
 * returns that method's result.
 */
package app.network

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call

// The Kotlin callers' form of NetworkUtilsKt.enqueueCall and NetworkUtilsKt.toRequestBody.
fun enqueueCall(apiCall: Call<ResponseBody>, onResponseFinish: ApiCallback, id: String) =
    NetworkUtilsKt.enqueueCall(apiCall, onResponseFinish, id)

fun String.toRequestBody(): RequestBody = NetworkUtilsKt.toRequestBody(this)
