/*
 * Builds one shared Retrofit on the first createApi call and makes a new ApiService proxy from it
 * on every call. The base URL comes from the api.base.url system property or a fixed default, and
 * it must end with a slash. Requests go through OkHttp with five-minute timeouts, basic logging
 * and LanguageInterceptor. Bodies are converted with a default Gson, and callbacks are posted to
 * the main looper. Later calls reuse the cached retrofit field, so changing the property after the
 * first call has no effect.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {

    /**
     * Both instance and INSTANCE are always null; every member is used statically.
     */
    public static final RetrofitClient instance = null;
    // TaskRunner's name for instance
    public static final RetrofitClient INSTANCE = instance;
    public static Retrofit retrofit;

    static{
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        gsonBuilder.create();
    }

    public static final ApiService createApi() {
        if (retrofit == null) {
            String baseUrl = "https://api.example/api/";
            // The setting "api.base.url" points runs at another server.
            baseUrl = System.getProperty("api.base.url", baseUrl);
            Intrinsics.checkNotNullParameter(baseUrl, "$this$toHttpUrl");
            HttpUrl baseUrl1 = HttpUrl.get(baseUrl);
            List<String> pathSegments = baseUrl1.pathSegments();
            // The last path segment is empty only when the URL ends in "/". For example,
            // ".../api/" gives ["api", ""] and passes, while ".../api" gives ["api"] and throws.
            if(!"".equals(pathSegments.get(pathSegments.size() - 1)))
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl1);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Connecting, writing and reading each time out separately after five minutes.
            clientBuilder.connectTimeout(5L, TimeUnit.MINUTES);
            clientBuilder.writeTimeout(5L, TimeUnit.MINUTES);
            clientBuilder.readTimeout(5L, TimeUnit.MINUTES);
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            clientBuilder.addInterceptor(httpLoggingInterceptor);
            LanguageInterceptor languageInterceptor = new LanguageInterceptor();
            // As a network interceptor, it runs once per request actually sent, including each
            // redirect, so every one of them gets the header.
            clientBuilder.addNetworkInterceptor(languageInterceptor);


            OkHttpClient client = clientBuilder.build();
            // The same logging interceptor is registered a second time.
            clientBuilder.addInterceptor(httpLoggingInterceptor);
            // Retrofit uses this second build, which was made after the extra registration.
            OkHttpClient okHttpClient = clientBuilder.build();

            Gson gson = new Gson();
            // Callbacks run on the main thread, as Retrofit does on a device.
            retrofit = new Retrofit.Builder().baseUrl(baseUrl1).client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        }
        // The guards below check ApiService against Retrofit's rules. It is an interface that
        // extends nothing, so they pass.
        if (retrofit == null) throw new NullPointerException();
        Retrofit client = retrofit;
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (ApiService.class.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        return client.create(ApiService.class);
    }
}
