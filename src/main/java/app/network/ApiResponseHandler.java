/*
 * Adapts a Retrofit callback to the app's ApiCallback, passing the label given at construction
 * back with every outcome so one callback can tell its requests apart.
 */
package app.network;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Hands a reply's body, or the error, to the ApiCallback together with the request's label.
public final class ApiResponseHandler implements Callback<ResponseBody> {
    private final ApiCallback callback;
    private final String label;

    public ApiResponseHandler(ApiCallback callback, String label) {
        this.callback = callback;
        this.label = label;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // A non-2xx reply's text comes from errorBody, and onError gets it after the status
            // code, for example "404 " followed by that text.
            ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
            String text = body == null ? "" : body.string();
            if (response.isSuccessful()) {
                callback.onSuccess(text, label);
            } else {
                callback.onError(response.code() + " " + text, label);
            }
        } catch (IOException e) {
            // string() can fail while reading; String.valueOf turns a null message into the text
            // "null" rather than passing null on.
            callback.onError(String.valueOf(e.getMessage()), label);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        callback.onError(String.valueOf(t.getMessage()), label);
    }
}
