/*
 * Declares the server's POST endpoints, each resolved against the Retrofit base URL. Four of them
 * send a form-encoded map of fields, and postReport sends a multipart upload. Every method returns
 * an unexecuted Call of raw ResponseBody, so callers parse the body text themselves, for example
 * with fromJson.
 */
package app.network;

import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.FieldMap;

import retrofit2.Call;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface ApiService {
    /**
     * Each key and value in params becomes one form field of the body.
     */
    @POST("appInfo.php")
    @retrofit2.http.FormUrlEncoded
    Call<ResponseBody> getAppInfo(@FieldMap HashMap<String, String> params);

    @POST("documentation.php")
    @retrofit2.http.FormUrlEncoded
    Call<ResponseBody> getDocumentation(@FieldMap HashMap<String, String> params);

    @POST("user.php")
    @retrofit2.http.FormUrlEncoded
    Call<ResponseBody> saveUser(@FieldMap HashMap<String, String> params);

    /**
     * The file part carries its own name inside the MultipartBody.Part, while the five text parts
     * are named here; toRequestBody can build their values.
     */
    @POST("report.php")
    @retrofit2.http.Multipart
    Call<ResponseBody> postReport(@Part MultipartBody.Part file,
                                              @Part("user_id") RequestBody userId,
                                              @Part("title") RequestBody title,
                                              @Part("comment") RequestBody comment,
                                              @Part("video_link") RequestBody videoLink,
                                              @Part("form_type") RequestBody formType);

    @POST("reportDetails.php")
    @retrofit2.http.FormUrlEncoded
    Call<ResponseBody> reportDetails(@FieldMap HashMap<String, String> params);
}
