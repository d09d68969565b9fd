package app.network

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call

// Parses leniently; an empty document yields null.
fun <T> fromJson(cls: Class<T>, jsonData: String): T? = Gson().fromJson(jsonData, cls)

fun enqueueCall(apiCall: Call<ResponseBody>, onResponseFinish: ApiCallback, id: String) {
    apiCall.enqueue(ApiResponseHandler(onResponseFinish, id))
}

fun String.toRequestBody(): RequestBody = toRequestBody("text/plain".toMediaTypeOrNull())
