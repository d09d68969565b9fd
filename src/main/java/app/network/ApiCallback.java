/*
 * Two callbacks report the outcome of an API call, each carrying a message and the response text.
 */
package app.network;

public interface ApiCallback {
    void onError(String error ,String response);
    void onSuccess(String message , String response);
}
