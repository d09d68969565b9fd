package app.network;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

// Rebuilds each request with an empty "lang" header added.
public final class LanguageInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().addHeader("lang", "").build());
    }}
