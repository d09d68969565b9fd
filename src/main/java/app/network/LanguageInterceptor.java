/*
 * As a network interceptor, it copies each outgoing request's URL, method, body and current
 * headers into a new request and passes that down the chain. Nothing about the response is
 * changed.
 */
package app.network;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// Rebuilds each request with an empty "lang" header added.
public final class LanguageInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request requestOld = chain.request();
        Objects.requireNonNull(requestOld);
        HttpUrl url = requestOld.url();
        String method = requestOld.method();
        RequestBody body = requestOld.body();
        Headers.Builder headersBuilder = requestOld.headers().newBuilder();
        // The header is added rather than set, so a "lang" header already on the request is kept
        // and a second value is appended.
        headersBuilder.add("lang","");
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Headers headers = headersBuilder.build();
        // The request's tags go along with newBuilder().
        return chain.proceed(requestOld.newBuilder().url(url).method(method, body).headers(headers).build());
    }}
